/*
 * Function1 whose kind selects one of two jobs. Kind 0 takes a BackEventCompat, records the last
 * enabled callback in dispatcher.c and calls its onBackStarted, and the progress and cancel
 * lambdas read that field later. Any other kind treats target as a k0.u0.p and p as a nullable
 * Throwable: it stores a wrapped error and frees the store's path from the shared set that
 * DataStoreFileLambda fills.
 */
package app.backpress;

import androidx.activity.OnBackPressedDispatcher;

import java.util.ListIterator;

public final class BackEventLambda extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {

    public final int kind;

    public final Object target;

    public BackEventLambda(Object target, int kind) {
        super(1);
        this.kind = kind;
        this.target = target;
    }

    @Override 
    public final Object invoke(Object p) {
        switch (kind) {

            case 0: {
                BackEventCompat backEvent = (BackEventCompat) p;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(backEvent, "backEvent");

                OnBackPressedDispatcher dispatcher = (OnBackPressedDispatcher) target;
                kotlin.collections.ArrayDeque<OnBackPressedCallback> callbacks = dispatcher.b_3;
                // Starting at size() puts the cursor past the last element, so previous() walks
                // from the end: with [A enabled, B disabled], B is skipped and A is chosen.
                ListIterator<OnBackPressedCallback> listIterator = callbacks.listIterator(callbacks.size());
                Object obj = null;
                // Take the last enabled callback
                while (true) {
                    if (listIterator.hasPrevious()) {
                        Object previous = listIterator.previous();
                        if (((OnBackPressedCallback) previous).enabled) {
                            obj = previous;
                            break;
                        }
                    } else {
                        break;
                    }
                }
                OnBackPressedCallback onBackPressedCallback = (OnBackPressedCallback) obj;
                // This is written even when no callback is found, so a callback from an earlier
                // gesture is not reused.
                dispatcher.c = onBackPressedCallback;
                if (onBackPressedCallback != null) {
                    onBackPressedCallback.onBackStarted(backEvent);
                }

                return kotlin.Unit.INSTANCE;
            }

            default: {
                k0.u0.p store = (k0.u0.p) target;
                Throwable error = (Throwable) p;
                // A null Throwable sets no error, but the path below is still removed.
                if (error != null) {
                    store.h.setValue(new k0.u0.j<>(error));
                }
                k0.u0.p.k.getClass();
                Object lock = k0.u0.p.m;
                // This is the lock that guards the add in DataStoreFileLambda, so once the path is
                // removed a new registration for it can pass.
                synchronized (lock) {
                    k0.u0.p.l.remove(store.c().getAbsolutePath());
                }
                return kotlin.Unit.INSTANCE;
            }
        }
    }
}
