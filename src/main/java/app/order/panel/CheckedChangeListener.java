/*
 * Passes a compound button's checked state to one of three targets, picked by the mode given at
 * construction. Mode 0 drives an OrderPanelView3 bracket toggle, mode 1 drives an OrderFormView
 * SL/TP toggle, and any other mode drives a SettingsFormFragment's hint colors. The target is cast
 * to the type its mode expects, so a target paired with the wrong mode throws ClassCastException
 * on the first toggle.
 */
package app.order.panel;

import android.widget.CompoundButton;

import app.settings.ui.SettingsFormFragment;
import app.state.LifecycleEvent;

public final class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    public final int mode;                      // which handler logic to run
    public final Object target;                 // object the handler acts on

    public CheckedChangeListener(final Object target, final int mode) {
        this.mode = mode;
        this.target = target;
    }


    @Override
    public final void onCheckedChanged(final CompoundButton button, final boolean checked) {
        switch (mode) {

            case 0: {
                OrderPanelView3 panel = (OrderPanelView3) target;
                // The flag is stored before the update calls so that visibility, offsets and
                // labels are all recomputed from the new state.
                panel.bracketEnabled = checked;
                panel.updateVisibility();
                panel.updateOffsets();
                panel.updateOffsetLabel();
                panel.updateLabels(LifecycleEvent.REFRESH);
                break;
            }


            case 1: {
                OrderFormView form = (OrderFormView) target;
                // As in mode 0, the flag is set first so that the visibility, volume-limit and
                // unit-label updates read the toggled value.
                form.slTpEnabled = checked;
                form.updateVisibility();
                form.updateVolumeLimits();
                form.updateUnitLabel();
                break;
            }


            default: {
                SettingsFormFragment fragment = (SettingsFormFragment) target;
                fragment.updateHintColors(checked);
                break;
            }
        }
    }
}
