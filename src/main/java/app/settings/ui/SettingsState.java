/*
 * Settings entry holding one ItemGroup; onCopied writes a copyValue of this entry's group into the
 * entry passed in.
 */
package app.settings.ui;

import app.data.StateEntry;
import app.model6.ItemGroup;

public class SettingsState extends StateEntry {

	public ItemGroup state2 = new ItemGroup();
	
	@Override
	public final void onCopied(StateEntry original) {
		SettingsState copy = (SettingsState)original;
		copy.state2 = copyValue(this.state2, true);
	}

}
