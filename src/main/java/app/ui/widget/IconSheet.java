/*
 * A TabHost that is not cancelable and shows or hides an image view inside its content panel. Each
 * change is scheduled after whatever remains of a 300 ms window since shownAtMillis. hideIconView
 * either cancels at once or schedules the hide. It then looks up the image view in the active
 * content panel if not yet found, and sets it GONE.
 */
package app.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.aysonsoftware.trader.ats.R;

import k0.task.Hasher;
import app.tabs.TabHost;

public class IconSheet extends TabHost {
	public ImageView iconView;

	public final void hideIconView(boolean immediate) {
		if (immediate) {
			cancel(false);
		} else {
			// Remaining part of a 300 ms window, shifted into the upper 16 bits.
			int delay = Math.min(Math.max(0, 300 - (int) (System.currentTimeMillis() - shownAtMillis)), 300);
			scheduleVisibility(delay << 16, true);

			// The lookup happens once. It stays null while the panel is inactive, and then the
			// GONE step below is skipped.
			if (iconView == null) {
				k0.ef.a panel = this.contentPanel;
				if ((Hasher.isActive(panel) ? panel : null) != null) {
					k0.ef.a viewPanel = this.contentPanel;
					View content = (Hasher.isActive(viewPanel) ? viewPanel : null).d();
					int iconId = R.id.aaw;
					iconView = (ImageView) content.findViewById(R.id.aaw);
				}
			}

			ImageView view = iconView;
			if (view != null) {
				view.setVisibility(View.GONE);
			}
		}
	}

	public final void showIconView() {
		// Elapsed 100 ms gives 200. Elapsed over 300 ms clamps to 0, and a clock running backwards
		// clamps to 300.
		int delay = Math.min(Math.max(0, 300 - (int) (System.currentTimeMillis() - shownAtMillis)), 300);
		scheduleAnimation(delay << 16, true, false);

		// The delay is recomputed so that time spent in scheduleAnimation is counted before the
		// visibility change is scheduled.
		delay = Math.min(Math.max(0, 300 - (int) (System.currentTimeMillis() - shownAtMillis)), 300);
		scheduleVisibility(delay << 16, false);
	}

	public IconSheet(Context context, AttributeSet attrs) {
		super(context, attrs);
		setCancelable(false);
	}
}
