/*
 * Copies a toggle's checked state into the Setting stored in its tag, so the adapter must set that
 * tag before attaching this listener.
 */
package app.adapter;

import android.widget.CompoundButton;

public final class CheckListener implements CompoundButton.OnCheckedChangeListener {

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        Setting item = (Setting) buttonView.getTag();
        item.enabled = buttonView.isChecked();
    }
}
