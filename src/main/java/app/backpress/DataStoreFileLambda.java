/*
 * Function0 whose kind selects one of two jobs. Kind 0 calls dispatcher.b(). Any other kind takes
 * a File from store.a_4.b() and claims its absolute path in the static set k0.u0.p.l, then returns
 * the file. It throws IllegalStateException when that path is already claimed; BackEventLambda's
 * default branch releases the path.
 */
package app.backpress;

import androidx.activity.OnBackPressedDispatcher;

import java.io.File;
import java.util.Set;

public final class DataStoreFileLambda extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {

    public final int kind;

    public final Object target;

    public DataStoreFileLambda(Object target, int kind) {
        super(0);
        this.kind = kind;
        this.target = target;
    }

    @Override 
    public final Object invoke() {
        switch (kind) {

            case 0: {
                ((OnBackPressedDispatcher) target).b();
                return kotlin.Unit.INSTANCE;
            }

            default: {
                k0.u0.p store = (k0.u0.p) target;
                File file = (File) store.a_4.b();
                String absolutePath = file.getAbsolutePath();
                k0.u0.p.k.getClass();
                Object lock = k0.u0.p.m;
                // The contains check and the add sit in one synchronized block on the shared lock,
                // so two concurrent calls for the same path cannot both pass.
                synchronized (lock) {
                    Set<String> set = k0.u0.p.l;
                    if (set.contains(absolutePath)) {
                        throw new IllegalStateException("There are multiple DataStores active for the same file: " + file + ". You should either maintain your DataStore as a singleton or confirm that there is no two DataStore's active on the same file (by confirming that the scope is cancelled).");
                    }
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(absolutePath, "it");
                    set.add(absolutePath);
                }
                return file;
            }
        }
    }
}
