/*
 * State entry holding one ItemGroup, created empty per instance; onCopied gives the target a
 * copyValue copy of it.
 */
package app.settings.ui;

import app.data.StateEntry;
import app.model6.ItemGroup;

public class SoundSettingsState extends StateEntry {
    public ItemGroup group = new ItemGroup();

    @Override
    public final void onCopied(StateEntry copy) {
        final SoundSettingsState target = (SoundSettingsState) copy;
        target.group = copyValue(this.group, true);
    }
}
