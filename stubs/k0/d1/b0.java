// Stand-in for androidx.fragment.app.FragmentViewLifecycleOwner (obfuscated k0.d1.b0): holds the view's saved-state controller.
package k0.d1;

import androidx.savedstate.SavedStateRegistryController;

public final class b0 {
    public final SavedStateRegistryController e = new SavedStateRegistryController();
}
