/*
 * Radio-group listener that takes the ConditionType tagged on the checked button, writes it into
 * the controller's ExceedState batch and saves that batch through the host's owner.
 */
package app.settings.ui;

import android.widget.RadioGroup;

import app.data.DataPresenter;
import app.data.FragmentHost;
import app.order.ConditionType;

public final class RadioCheckListener implements RadioGroup.OnCheckedChangeListener {
    public final GeneralSettingsFragment fragment;

    public RadioCheckListener(GeneralSettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onCheckedChanged(RadioGroup group, int id) {
        int stateNone = GeneralSettingsFragment.STATE_NONE;
        // The type comes from the tag GeneralSettingsFragment set on each button; the button id
        // itself is not interpreted.
        ConditionType sortField = (ConditionType) group.findViewById(id).getTag();
        FragmentHost host = fragment.controller;
        ExceedState state = (ExceedState) host.entry;
        // The owner must be an ExceedController, or the cast throws.
        DataPresenter controller2 = (ExceedController) host.getOwner();
        state.exceedData.batch.setSuperType(sortField);
        controller2.saveWithCallback(state, state.exceedData.batch);
    }
}
