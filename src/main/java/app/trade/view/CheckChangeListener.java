/*
 * Keeps a checkbox row checked: checking reports the row's position and item to the adapter's
 * callback, and an uncheck is undone at once.
 */
package app.trade.view;

import android.widget.CompoundButton;

import app.dialog.ActionItem;

public final class CheckChangeListener implements CompoundButton.OnCheckedChangeListener {
	public final int position;
	public final ActionItem item;
	public final ListAdapter parent;

	public CheckChangeListener(ListAdapter parent, int position, ActionItem item) {
		this.parent = parent;
		this.position = position;
		this.item = item;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Re-checking in the else branch fires this listener again with isChecked true, so an
		// uncheck also ends in onItemSelected.
		if(isChecked) parent.callback.onItemSelected(position, item);
		// the checked row cannot be unchecked by the user
		else buttonView.setChecked(true);
	}
}
