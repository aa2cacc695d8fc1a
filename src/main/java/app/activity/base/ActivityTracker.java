/*
 * Tracks whether any of the app's activities is started, and which one started last. It registers
 * itself for the application's lifecycle callbacks in its constructor. onActivityStarted and
 * onActivityStopped move a shared counter, and its moves into and out of zero tell every listener
 * the app went to the foreground or background. onActivityDestroyed forgets the last activity if
 * it is the one destroyed, and passes every destroyed activity to the listeners. A listener that
 * throws is logged and skipped, so the others still run.
 */
package app.activity.base;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import java.util.Objects;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import app.core.MainApplication;
import app.logging.Logger2;
import app.logging.LoggerFactory;

public final class ActivityTracker
        implements Application.ActivityLifecycleCallbacks {
    public static final Logger2 LOG = LoggerFactory.get(ActivityTracker.class);

    public interface ActivityListener {
        void onForeground();
        void onBackground();

        void onTrackedDestroyed(final Activity activity);
    }

    /**
     * Held weakly so tracking does not keep a destroyed activity alive; volatile so a write from
     * one callback is seen by other threads that read it.
     */
    public volatile WeakReference<Activity> currentActivity;

    /**
     * Number of started activities minus stopped ones.
     */
    public final AtomicInteger startedCount = new AtomicInteger();

    /**
     * Copy-on-write, so each loop below walks a snapshot and a listener added or removed during a
     * callback does not disturb it.
     */
    public final CopyOnWriteArrayList<ActivityListener>
            listeners = new CopyOnWriteArrayList<>();

    /**
     * The second argument becomes the first listener, so MainApplication has to implement
     * ActivityListener.
     */
    public ActivityTracker(final MainApplication app, final MainApplication listener) {
        listeners.add(listener);
        app.registerActivityLifecycleCallbacks(this);
    }

    @Override
    public final void onActivityCreated(final Activity activity, final Bundle savedInstanceState) { }

    @Override
    public final void onActivityDestroyed(final Activity activity) {
        // The volatile field is read once, so the null check and get() see the same reference.
        final Reference<Activity> reference = currentActivity;
        final Activity trackedActivity = (reference == null) ? null : reference.get();
        // Compared by identity: if another activity has started since, that one stays tracked.
        if (trackedActivity == activity) currentActivity = null;

        for (final ActivityListener listener : listeners) {
            try {
                listener.onTrackedDestroyed(activity);
            } catch (Throwable error) {
                Log.e("ActivityTracker", "Listener failed: " + Objects.toString(listener), error);
            }
        }
    }

    @Override
    public final void onActivityPaused(final Activity activity) { }

    @Override
    public final void onActivityResumed(final Activity activity) { }

    @Override
    public final void onActivitySaveInstanceState(final Activity activity, final Bundle outState) { }


    @Override
    public final void onActivityStarted(final Activity activity) {
        currentActivity = new WeakReference<>(activity);
        // Only the move from 0 to 1 counts as foreground. A starts (1, foreground), B starts (2,
        // nothing), A stops (1, nothing), B stops (0, background).
        final boolean firstStart = startedCount.incrementAndGet() == 1;
        if (firstStart) {
            for (final ActivityListener listener : listeners) {
                try {
                    listener.onForeground();
                }
                catch (Throwable error) {
                    Log.e("ActivityTracker", "Listener failed: " + Objects.toString(listener), error);
                }
            }
        }
    }

    @Override
    public final void onActivityStopped(final Activity activity) {
        // Any stop that leaves the count at or below zero notifies the listeners of background.
        final boolean noActive = startedCount.decrementAndGet() <= 0;
        if (noActive) {
            for (final ActivityListener listener : listeners) {
                try {
                    listener.onBackground();
                }
                catch (Throwable error) {
                    Log.e("ActivityTracker", "Listener failed: " + Objects.toString(listener), error);
                }
            }
        }
    }
}
