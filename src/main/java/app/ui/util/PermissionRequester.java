/*
 * Decides whether a runtime permission request is needed and starts it through a
 * fragment-registered launcher. requestPermission returns early for a gone host, a missing
 * launcher or permission, or a granted result; otherwise it either calls the launcher's denial
 * callback or hands the permission to launcher.launcher. FragmentPermissionLauncher must run
 * registerLauncher before that field is set, and its result method a(Object) reports a false
 * result to the same denial callback.
 */
package app.ui.util;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import java.util.concurrent.atomic.AtomicReference;

import app.data.ComponentBase;
import k0.thread.StringUtils;
import k0.a0.x;

public class PermissionRequester {

    /**
     * On API 33 and up this is the POST_NOTIFICATIONS permission; below, it is
     * "NOTIFICATION_SERVICE", which lacks the "android.permission." text and so takes the
     * non-system branch when not granted.
     */
    public final static String notificationPermission = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU /* 33 */ ? "android.permission.POST_NOTIFICATIONS" : "NOTIFICATION_SERVICE";

    public interface DenialCallback {
        void onDenied();
    }

    public static class NoOpDenialCallback implements DenialCallback {
        @Override
        public void onDenied() {
            // intentionally left blank
        }
    }

    /**
     *
     * @param permission Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, etc.
     * @param launcher Class for Callback registering the result
     */
    public static void requestPermission(Activity activity, String permission, FragmentPermissionLauncher launcher) {
        if (ActivityUtils.isFinishedOrDestroyed(activity) || launcher == null) {
            return;
        }
        boolean granted = true;
        DenialCallback denialCallback = launcher.denialCallback;
        if (permission == null) {
            return;
        }
        // Before API 23 granted stays true, so the method returns without requesting anything.
        int sdkVersionInt = Build.VERSION.SDK_INT;
        if (sdkVersionInt >= Build.VERSION_CODES.M /* 23 */) {
            if (sdkVersionInt < Build.VERSION_CODES.TIRAMISU /* 33 */ && StringUtils.equalsNullSafe(notificationPermission, permission)) {
                // below 33 the notification setting is checked instead of a permission
                granted = new x(activity).a();
            } else {
                granted = k0.b0.a.a(activity, permission) == PackageManager.PERMISSION_GRANTED;
            }
        }

        boolean isSystemPermission = StringUtils.containsAny(new String[]{"android.permission."}, permission);

        if (granted) {
            return;
        }
        // Example: on API 30 with notificationPermission, a false result from x(activity).a()
        // reaches here and the denial callback runs; no request is launched.
        if (!isSystemPermission) {
            // Permission requires settings or other non system permission activity
            denialCallback.onDenied();
            return;
        }

        boolean isPermissionDenied = false;
        if (sdkVersionInt >= Build.VERSION_CODES.TIRAMISU /* 33 */ || !TextUtils.equals("android.permission.POST_NOTIFICATIONS", permission)) {
            // POST_NOTIFICATIONS is skipped below 33
            if (sdkVersionInt >= Build.VERSION_CODES.S_V2 /* 32 */) {
                isPermissionDenied = k0.a0.e.a(activity, permission);
            } else if (sdkVersionInt == Build.VERSION_CODES.S /* 31 */) {
                isPermissionDenied = k0.a0.d.b(activity, permission);
            } else if (sdkVersionInt >= Build.VERSION_CODES.M /* 23 */) {
                isPermissionDenied = k0.a0.c.c(activity, permission);
            }
        }

        // A true result from the version-specific checks ends in the denial callback instead of a
        // request; below API 33 POST_NOTIFICATIONS leaves it false and goes on to the launcher.
        if (isPermissionDenied) {
            denialCallback.onDenied();
            return;
        }

        // launcher.launcher is only set by registerLauncher, so before that call, or for an empty
        // permission string, nothing is launched.
        if (!permission.isEmpty() && launcher.launcher != null ) {
            launcher.launcher.a(permission);
        }
    }

    /**
     * This class should be used for permission requests that depend on the result.
     */
    public final static class FragmentPermissionLauncher implements k0.d.b {
        public k0.d1.d launcher;
        public final ComponentBase fragment;
        public NoOpDenialCallback denialCallback;

        public FragmentPermissionLauncher(ComponentBase fragment, NoOpDenialCallback denialCallback) {
            this.fragment = fragment;
            this.denialCallback = denialCallback;
        }

        /**
         * Registers this for fragment. Must be done before the fragment is created
         */
        public void registerLauncher() {
            k0.e.c requestPermissionContract = new k0.e.c();
            ComponentBase host;
            k0.a2.c registryProvider = new k0.a2.c(host = fragment);
            // Registration throws once host.a_4 exceeds 1; at 0 or 1 the listener runs now, and
            // below 0 it waits in host.U.
            if (host.a_4 > 1) {
                throw new IllegalStateException("Fragment " + host
                        + " is attempting to registerForActivityResult after being created. Fragments must call registerForActivityResult() before they are created (i.e. initialization, onAttach(), or onCreate()).");
            }
            AtomicReference reference = new AtomicReference<>();
            androidx.fragment.app.e preAttachedListener = new androidx.fragment.app.e(host, registryProvider, reference, requestPermissionContract, this);
            // register now if already attached, otherwise once the fragment attaches
            if (host.a_4 >= 0) {
                preAttachedListener.a();
            } else {
                host.U.add(preAttachedListener);
            }
            // The launcher wraps the AtomicReference also handed to preAttachedListener, so both
            // share that one reference.
            launcher = new k0.d1.d(reference);
        }

        @Override
        public final void a(Object boolResult) {
            Boolean isGranted = ( Boolean ) boolResult;
            // A false result runs the denial callback; a true one needs no further action here.
            if (!isGranted) {
                denialCallback.onDenied();
            }
        }
    }
}
