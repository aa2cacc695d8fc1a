// Stand-in for androidx.savedstate.SavedStateRegistry (obfuscated a), for its state provider.
package androidx.savedstate;

import android.os.Bundle;

public final class a {
    /** SavedStateProvider: saveState */
    public interface c {
        Bundle a();
    }
}
