/*
 * Static helpers for activities: null-safe checks that report a missing, finishing or destroyed
 * host, a way to strip intent extras, and a callback interface for activity results.
 */
package app.ui.util;

import android.app.Activity;
import android.content.Intent;

import app.activity.base.BaseActivity;

/**
 * Helper class for activity related utils
 */

public final class ActivityUtils {

    public static boolean isHostFinishedOrDestroyed(BaseActivity activity) {
        return activity == null || activity.isFinishing() || activity.isDestroyed();
    }

    public static boolean isFinishedOrDestroyed(Activity host) {
        return host == null || host.isFinishing() || host.isDestroyed();
    }

    /**
     * The "body" extra is removed on every call, in addition to any names passed in extras.
     */
    public static void removeExtras(Intent intent, String... extras) {
        intent.removeExtra("body");
        for (String extra : extras) {
            intent.removeExtra(extra);
        }
    }

    public interface ResultListener {
        void onResult(BaseActivity host, int resultCode, Intent data);
        void onCancelled();
    }
}
