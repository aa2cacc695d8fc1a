// Stand-in for androidx.savedstate.SavedStateRegistryController.
package androidx.savedstate;

import android.os.Bundle;

public final class SavedStateRegistryController {
    public Bundle restored;

    /** performRestore */
    public final void b(Bundle savedState) {
        // Only keeps the bundle; androidx restores its registry from it.
        restored = savedState;
    }
}
