/*
 * Fans each Screen.Callbacks event out to every object held in the listeners list, calling them
 * one after another in list order. All eight callbacks share one shape: iterate, cast the entry to
 * Screen.Callbacks, invoke the matching method, and catch any Throwable so that one failing
 * listener cannot stop delivery to the ones after it. The list is a CopyOnWriteArrayList, so each
 * loop walks a snapshot taken when iteration begins. Listeners added or removed during a dispatch
 * are seen only by the next event.
 */
package app.events2;

import java.util.Objects;

import java.util.concurrent.CopyOnWriteArrayList;

import app.data.FragmentHost;
import app.logging.Logger2;
import app.logging.LoggerFactory;
import app.order.api.Screen;

/**
 * Forwards every screen callback to all registered listeners.
 */
public class CompositeListener implements Screen.Callbacks {

    public static final Logger2 log = LoggerFactory.getLogger(CompositeListener.class);

    /**
     * Raw list, so add accepts any object, but every callback casts each entry to Screen.Callbacks
     * before its try block; only Screen.Callbacks instances belong here.
     */
    public final CopyOnWriteArrayList listeners = new CopyOnWriteArrayList<>();

    @Override
    public final void onAttach(Screen screen) {
        // Iterates a snapshot, so a listener may register or unregister others from inside its
        // callback without a ConcurrentModificationException.
        for (Object entry : listeners) {
            Screen.Callbacks callback = (Screen.Callbacks) entry;
            try {
                callback.onAttach(screen);
            } catch (Throwable th) {
                // a failing listener does not stop the others
                Objects.toString(callback);
                Objects.toString(screen);
                log.getClass();
                // Throwable includes Errors; the stack trace goes to standard error and the loop
                // moves on to the next listener.
                th.printStackTrace();
            }
        }
    }

    @Override
    public final void onBind(Screen screen) {
        for (Object entry : listeners) {
            Screen.Callbacks callback = (Screen.Callbacks) entry;
            try {
                callback.onBind(screen);
            } catch (Throwable th) {
                Objects.toString(callback);
                Objects.toString(screen);
                log.getClass();
                th.printStackTrace();
            }
        }
    }

    @Override
    public final void onDestroy(FragmentHost fragment) {
        // Same dispatch as onAttach, but the argument is the FragmentHost; this pattern repeats
        // for the remaining lifecycle callbacks below.
        for (Object entry : listeners) {
            Screen.Callbacks callback = (Screen.Callbacks) entry;
            try {
                callback.onDestroy(fragment);
            } catch (Throwable th) {
                Objects.toString(callback);
                log.getClass();
                th.printStackTrace();
            }
        }
    }

    @Override
    public final void onError(FragmentHost fragment) {
        for (Object entry : listeners) {
            Screen.Callbacks callback = (Screen.Callbacks) entry;
            try {
                callback.onError(fragment);
            } catch (Throwable th) {
                Objects.toString(callback);
                log.getClass();
                th.printStackTrace();
            }
        }
    }

    @Override
    public final void onPause(FragmentHost fragment) {
        for (Object entry : listeners) {
            Screen.Callbacks callback = (Screen.Callbacks) entry;
            try {
                callback.onPause(fragment);
            } catch (Throwable th) {
                Objects.toString(callback);
                log.getClass();
                th.printStackTrace();
            }
        }
    }

    @Override
    public final void onResume(FragmentHost fragment) {
        for (Object entry : listeners) {
            Screen.Callbacks callback = (Screen.Callbacks) entry;
            try {
                callback.onResume(fragment);
            } catch (Throwable th) {
                Objects.toString(callback);
                log.getClass();
                th.printStackTrace();
            }
        }
    }

    @Override
    public final void onStart(FragmentHost fragment) {
        for (Object entry : listeners) {
            Screen.Callbacks callback = (Screen.Callbacks) entry;
            try {
                callback.onStart(fragment);
            } catch (Throwable th) {
                Objects.toString(callback);
                log.getClass();
                th.printStackTrace();
            }
        }
    }

    @Override
    public final void onStop(FragmentHost fragment) {
        for (Object entry : listeners) {
            Screen.Callbacks callback = (Screen.Callbacks) entry;
            try {
                callback.onStop(fragment);
            } catch (Throwable th) {
                Objects.toString(callback);
                log.getClass();
                th.printStackTrace();
            }
        }
    }
}
