// Stand-in for androidx.activity.result.ActivityResultLauncher.
package androidx.activity.result;

/**
 * Unlike the androidx class, this one has no type parameter and no unregister.
 */
public abstract class ActivityResultLauncher {
    public abstract void launch(Object input);
}
