/*
 * View logic for the push topic settings screen. onPrepare sets the fixed texts, builds a
 * description from itemLabels with one colored entry, attaches a SettingAdapter to the recycler,
 * wires debounced clicks and may request the notification permission. On each lifecycle event the
 * secondary button follows isReady. When ready, the adapter's items are rebuilt from the
 * PushSettingsState of the adapter source's controller entry.
 */
package app.settings.ui;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.aysonsoftware.trader.ats.R;

import app.activity.base.BaseActivity;
import app.adapter.SettingAdapter;
import app.adapter.Setting;
import app.cache.PutIfAbsentFunction;
import app.cache.TwoKeyCache;
import app.collect.SingleEntryMap;
import app.data.ComponentBase;
import app.util.view.FilenameFormatter;
import app.order.Privilege;
import app.res.ResourceUtils;
import app.state.LifecycleEvent;
import k0.thread.ListUtils;
import app.trading.ActionHandler;
import app.ui.dialog.TaskDispatcher;
import app.ui.util.ActivityUtils;
import app.ui.util.PermissionRequester;
import app.ui.util.SpanUtils;
import app.ui.util.ViewUtils;
import app.ui.widget.FixedRecyclerView;


import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicReference;

public class SymbolSettingsView extends ComponentBase {
    public static final int DEFAULT_INDEX = 0;

    /**
     * Filled by the fragment during onCreate and joined into the description text in onPrepare.
     */
    public String[] itemLabels;
    public FixedRecyclerView recyclerList;
    public TextView descriptionText;
    /**
     * Created in onPrepare; onLifecycleEvent dereferences it without a null check, so onPrepare
     * must run first.
     */
    public SettingAdapter adapter;
    // Registered while the fragment is built, since registration after creation is refused.
    public final PermissionRequester.FragmentPermissionLauncher permissionLauncher = new PermissionRequester.FragmentPermissionLauncher(this, null);
    {
        permissionLauncher.registerLauncher();
    }

    public Button secondaryButton;
    public Button primaryButton;
    public TextView titleText;
    public ImageView iconImage;

    @Override
    public final void onPrepare() {
        titleText.setText(R.string.wc);
        iconImage.setVisibility(View.GONE);
        primaryButton.setEnabled(true);
        primaryButton.setText(R.string.uy);
        secondaryButton.setEnabled(false);
        secondaryButton.setText(R.string.wj);

        TextView descriptionText = this.descriptionText;
        String[] itemLabels = this.itemLabels;
        Integer highlightIndex = 1;
        Integer highlightColor = ResourceUtils.getColor(R.color.c7);
        // Only index 1 maps to a color, so only the second label is highlighted: labels A, B, C
        // give plain A, colored B, plain C. An array with fewer than two labels gets no color, and
        // an empty one leaves the text empty.
        SingleEntryMap colorByIndex = new SingleEntryMap<>(highlightIndex, highlightColor);
        SpannableStringBuilder builder = new SpannableStringBuilder();
        for (int i = 0; i < itemLabels.length; i++) {
            Integer color = (Integer) colorByIndex.get(i);
            if (color == null) {
                builder.append(itemLabels[i]);
            } else {
                String label = itemLabels[i];
                TwoKeyCache cache = SpanUtils.spannableCache;
                // A span already cached under this color and label is reused instead of building a
                // new one.
                Spannable spannable = (Spannable) cache.get(color, label);
                if (spannable != null) {
                    builder.append(spannable);
                } else {
                    SpannableString string = new SpannableString(label);
                    // Flag 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, so the color covers the whole
                    // label and does not spread to text added at either end.
                    string.setSpan(new ForegroundColorSpan(color.intValue()), 0, label.length(), 33);
                    builder.append(string);
                    AtomicReference reference = new AtomicReference<>();
                    // The new span is handed, with its label, to the cache's map through compute,
                    // keyed by color.
                    cache.map.compute(color, new PutIfAbsentFunction(cache, label, string, reference));
                    reference.get();
                }
            }
        }
        descriptionText.setText(builder);
        FilenameFormatter.configureRecycler(1, this.recyclerList);
        RecyclerView recyclerList = this.recyclerList;
        // The adapter is kept in the field so onLifecycleEvent can refill its items.
        recyclerList.setAdapter(adapter = new SettingAdapter(this, recyclerList));

        this.descriptionText.setOnClickListener(new ViewUtils.DebouncedClickListener(new ActionHandler(this, 16)));
        secondaryButton.setOnClickListener(new ViewUtils.DebouncedClickListener(new TaskDispatcher(this, 16)));

        String notifPermission = PermissionRequester.notificationPermission;
        PermissionRequester.NoOpDenialCallback callback = new PermissionRequester.NoOpDenialCallback() {

            @Override
            public final void onDenied() {
                int defaultIndex = SymbolSettingsView.DEFAULT_INDEX;
                BaseActivity activity = SymbolSettingsView.this.activity;
                // A denial shows a short toast, unless the host activity is already finished or
                // destroyed.
                if (ActivityUtils.isHostFinishedOrDestroyed(activity)) {
                    return;
                }
                Toast.makeText(activity, R.string.s7, Toast.LENGTH_SHORT).show();
            }
        };

        // No request is made when the permission name is null or the host activity is finished;
        // the launcher was registered when the fragment was built.
        if(notifPermission != null) {
            BaseActivity hostActivity = activity;
            if (!ActivityUtils.isFinishedOrDestroyed(hostActivity)) {

                PermissionRequester.FragmentPermissionLauncher launcher = permissionLauncher;
                // The denial callback is set on the launcher before the request, so a denial from
                // this request reaches it.
                launcher.denialCallback = callback;
                PermissionRequester.requestPermission(hostActivity, notifPermission, launcher);
            }
        }
    }

    @Override
    public void onLifecycleEvent(LifecycleEvent event, Object... args) {
        boolean retryEnabled = isReady();
        ViewUtils.setEnabledIfChanged(secondaryButton, retryEnabled);

        if(retryEnabled == true) {

            SettingAdapter adapter = this.adapter;
            // Items are rebuilt only once the adapter has a source: one per Privilege in enum
            // order. With three topics the list holds three items.
            if(adapter.source != null) {
                // The entry must be a PushSettingsState, or the cast throws.
                PushSettingsState state = (PushSettingsState) adapter.source.controller.entry;
                ArrayList items = adapter.items;
                int length = Privilege.values().length;
                ArrayList list = new ArrayList<>(length);
                for (Privilege topic : Privilege.values()) {
                    Setting item = new Setting();
                    item.kind = topic;
                    // Each item's enabled state is whether the stored push types hold that
                    // privilege.
                    item.enabled = state.pushSettings.getTypes().hasPrivilege(topic);
                    list.add(item);
                }
                // Existing items are replaced by the new list, then the adapter is told its whole
                // data set changed.
                ListUtils.replaceAll(items, list);
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Retry calls controller.isActive for its effect; the result is discarded.
     */
    public void onRetry() {
        controller.isActive();
    }
}
