/*
 * Fills an about screen. onPrepare sets the title, shows the primary icon, hides the secondary one
 * and wires the info icon. Each lifecycle event, once the fragment is ready, writes the device id
 * and a version label taken from the AboutState in controller.entry. onPrepare dereferences its
 * four views without checks, so a subclass must bind them first.
 */
package app.settings.ui;

import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import app.data.ComponentBase;
import app.state.LifecycleEvent;
import app.trading.ClickConsumer;
import app.ui.util.ViewUtils;
import k0.thread.ArrayUtils;
import k0.thread.StringUtils;
import com.aysonsoftware.trader.ats.R;

public class SettingsBaseFragment extends ComponentBase {
    public TextView subtitleView;
    public Toast toast;
    public TextView titleView;
    public TextView valueView;
    public ImageView infoIcon;
    public ImageView primaryIcon;
    public ImageView secondaryIcon;

    @Override
    public final void onPrepare() {
        this.titleView.setText(R.string.uv);
        // 0 is View.VISIBLE and 4 is View.INVISIBLE, which hides the icon but keeps its space.
        this.primaryIcon.setVisibility(0);
        this.secondaryIcon.setVisibility(4);
        this.infoIcon.setOnClickListener(new ViewUtils.DebouncedClickListener(new ClickConsumer(this, 13)));
    }

    @Override
    public void onLifecycleEvent(LifecycleEvent lifecycleEvent, Object ... objectArray) {
        if (!this.isReady()) {
            return;
        }
        AboutState aboutState = (AboutState)this.controller.entry;
        String[] stringArray = "1220-24981".split("-");
        // The literal splits into two parts, so index 1 is the second one, "24981"; "---" is the
        // fallback passed to getOrDefault.
        String buildNumber = ArrayUtils.getOrDefault(stringArray, 1, "---");
        TextView textView = this.subtitleView;
        String text = aboutState.aboutConfig.getDeviceId();
        // A null view or null device id leaves the view unchanged.
        if (!(textView == null || text == null)) {
            textView.setText(text);
        }
        textView = this.valueView;
        text = StringUtils.concat3("v", "1.2.20", " (" + buildNumber + ")");
        if (!(textView == null || text == null)) {
            textView.setText(text);
        }
    }
}
