/*
 * Tracks device identity, network reachability and a writable cache folder, and relays three
 * system broadcasts to registered callbacks. One ConnectivityReceiver is built in the constructor
 * along with the three actions in intentFilter. onStart registers it and onTerminate unregisters
 * it, so onTerminate must follow onStart. Callbacks join and leave the shared receivers list
 * through matches and isAllowed, and each broadcast is passed to every callback in that list.
 * Device identity is worked out once by getDeviceId and getDeviceInfo, then kept in cachedDeviceId
 * and deviceInfo for later calls.
 */
package app.push;

import android.annotation.SuppressLint;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;

import java.io.File;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import app.compat.ReceiverCompat;
import app.config2.Analytics;
import app.core.MainApplication;
import app.model6.DeviceInfo;
import app.repo.AppStorage;
import app.status.ErrorCode;
import k0.thread.StringUtils;
import k0.thread.Timeouts;
import app.types.BaseRenderer;
import app.system.ComponentFactory;
import app.logging.Logger2;
import app.logging.LoggerFactory;

public final class DeviceManager extends BaseRenderer implements AppStorage {

    // region value
    public static final Logger2 LOG = LoggerFactory.forClass(DeviceManager.class);
    /**
     * Shared by every instance; volatile, so an id stored by one thread is visible to other
     * threads without locking.
     */
    public static volatile String cachedDeviceId;


    public final String tag = "device.manager";
    public final MainApplication context;
    public final ConnectivityReceiver receiver;
    public final IntentFilter intentFilter;
    public final Logger2 metrics;
    public final ConnectivityManager connectivityManager;
    /**
     * Copy-on-write, so onReceive can iterate while other threads add or remove callbacks without
     * a ConcurrentModificationException; each broadcast walks a snapshot of the list.
     */
    public final CopyOnWriteArrayList<Callback> receivers;
    /**
     * Filled lazily by getDeviceInfo and null until its first call.
     */
    public DeviceInfo deviceInfo;
    // endregion

    // region constructors
    public DeviceManager(MainApplication context) {
        enabled = false;
        this.context = context;
        this.receivers = new CopyOnWriteArrayList<>();
        // The receiver keeps a back-reference to this manager so it can read its tag, callbacks
        // and online state.
        this.receiver = new ConnectivityReceiver(this);
        this.metrics = LoggerFactory.create(tag);
        // getSystemService may return null, which is why isOnline checks this field before each
        // use.
        this.connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        // Only these three actions reach onReceive; an action added here without a matching branch
        // in onReceive is received and ignored.
        intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        intentFilter.addAction(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        intentFilter.addAction(Intent.ACTION_CONFIGURATION_CHANGED);
    }

    /**
     * Resolves an id in a fixed order: the process-wide cache, then ANDROID_ID, then a fallback
     * built from Build.MODEL and Build.MANUFACTURER. Whichever value is returned is stored in
     * cachedDeviceId, so later calls skip the lookup even when the fallback was used.
     */
    public static String getDeviceId(Context context) {
        // CACHED
        var cachedDeviceId = DeviceManager.cachedDeviceId;
        if (cachedDeviceId != null) {
            return cachedDeviceId;
        }

        var pseudoId = new StringBuilder();
        // PREFERABLY ANDROID ID
        var androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // A null or empty ANDROID_ID falls through to the model and vendor fallback.
        if (!StringUtils.isEmpty(androidId)) {
            return DeviceManager.cachedDeviceId = androidId;
        }

        // APPEND MODEL & MANUFACTURER
        var model = Build.MODEL;
        // Each part is the string's hash written in base 36, so a hash of 100 appends "2s" (2*36 +
        // 28), and a negative hash keeps its minus sign. An empty model or vendor adds nothing, so
        // if both are empty the resulting empty id is cached as well.
        pseudoId.append(StringUtils.isEmpty(model) ? "" : Integer.toString(model.hashCode(), 36));
        var vendor = Build.MANUFACTURER;
        pseudoId.append(StringUtils.isEmpty(vendor) ? "" : Integer.toString(vendor.hashCode(), 36));

        // PSEUDO-UNIQUE ID
        var id = pseudoId.toString();
        DeviceManager.cachedDeviceId = id;
        return id;
    }
    // endregion

    // region lifecycle
    @SuppressLint("UnspecifiedRegisterReceiverFlag")
    @Override
    public final void onStart() {
        // Below Android 13 the plain registerReceiver call is used; from Android 13 on,
        // registration goes through ReceiverCompat.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(receiver, intentFilter);
        } else {
            ReceiverCompat.registerReceiver(context, receiver, intentFilter);
        }
    }

    /**
     * Unregisters the receiver and returns the full timeout unchanged, because nothing here waits.
     * Without an earlier onStart, unregisterReceiver throws IllegalArgumentException.
     */
    @Override
    public final long onTerminate(long timeout, TimeUnit timeUnit) {
        // STOP RECEIVING CALLBACKS
        context.unregisterReceiver(receiver);
        return timeout;
    }
    // endregion

    // region methods
    @Override
    public final File getCacheDir() {
        // Uses the external cache only when external storage is mounted and not removable, and
        // otherwise the internal cache. It then uses a subfolder named "0" under that root,
        // falling back to the same subfolder of the internal cache if the first one cannot be
        // created or written.
        File root;
        var state = Environment.getExternalStorageState();
        var tag = String.valueOf(0);
        var removable = Environment.isExternalStorageRemovable();
        var safe = Environment.MEDIA_MOUNTED.equals(state) && !removable;
        if (safe) {
            root = context.getExternalCacheDir();
        } else {
            root = null;
        }

        // CHECK IF ACCESSIBLE
        if (root == null) {
            root = context.getCacheDir();
        } else if (!root.getAbsolutePath().startsWith("/storage/emulated")) {
            // An external cache path outside /storage/emulated is logged as INVALID and replaced
            // by the internal cache.
            metrics.log(ErrorCode.INVALID, "cache");
            root = context.getCacheDir();
        }

        var directory = new File(root, tag);
        // mkdirs can fail without throwing, so the existence and write check below decides whether
        // this folder is used.
        if (!directory.exists()) {
            directory.mkdirs();
        }
        if (directory.exists() && directory.canWrite()) {
            return directory;
        }

        // FALL-BACK
        directory = new File(context.getCacheDir(), tag);
        // The folder is returned whether or not this mkdirs call succeeds.
        directory.mkdirs();
        return directory;
    }

    @Override
    public final boolean isReady() {
        // CHECK NETWORK STATE
        var timeout = TimeUnit.MILLISECONDS;
        // Checks once, and if offline polls isOnline about every 30 ms until it reports online or
        // 300 ms have passed: stepNanos is 300,000,000 / 10 = 30,000,000 ns.
        var result = isOnline();
        if (!result) {
            // POLL UNTIL ONLINE OR TIMED OUT
            long timeoutNanos = timeout.toNanos(300);
            long startNanos = System.nanoTime();
            long stepNanos = Math.max(1L, timeoutNanos / 10L);
            do {
                try {
                    Timeouts.awaitRemaining(stepNanos, TimeUnit.NANOSECONDS);
                } catch (InterruptedException e) {
                    // Restores the interrupt flag so callers can still see it; polling goes on
                    // until the deadline.
                    Thread.currentThread().interrupt();
                }
                long elapsed = System.nanoTime() - startNanos;
                // The deadline is checked before polling again, so if the last check before 300 ms
                // was offline, the method returns false.
                if (elapsed >= timeoutNanos) break;
                result = isOnline();
            } while (!result);
        }
        // RETURN
        return result;
    }

    /**
     * Builds a DeviceInfo once, filling model, id, OS and vendor, strips a leading vendor name
     * from the model and caches the object in deviceInfo. Each call, first or later, returns
     * create() on the cached object. Two concurrent first calls may each build one, and the last
     * write wins.
     */
    @Override
    public final DeviceInfo getDeviceInfo() {
        // CACHED
        var deviceInfo = this.deviceInfo;
        if (deviceInfo != null) {
            return deviceInfo.create();
        }

        // BUILD
        deviceInfo = new DeviceInfo();
        var model = Build.MODEL;
        deviceInfo.setModel(model);

        deviceInfo.setId(getDeviceId(context));

        var release = Build.VERSION.RELEASE;
        deviceInfo.setOsFromBuild();

        var brand = Build.MANUFACTURER;
        deviceInfo.setVendorFromBuild();

        // CLEAN MODEL
        var vendor = deviceInfo.getVendor();
        model = deviceInfo.getModel();
        // Example: vendor "Google" with model "Google Pixel 7" gives "Pixel 7". The match is
        // case-sensitive, so "google Pixel" is left unchanged.
        if (model.startsWith(vendor)) {
            var start = StringUtils.lengthOf(vendor);

            // trim removes the space that separated the vendor from the model.
            model = model.substring(start).trim();
            deviceInfo.setModel(model);
        }

        // CACHE THIS & RETURN COPY
        this.deviceInfo = deviceInfo;
        return deviceInfo.create();
    }

    /**
     * Below Android 6 it uses the active NetworkInfo and its connected flag. From Android 6 on,
     * the active network must report the INTERNET capability, which means the network claims
     * internet access, not that access was validated. A null ConnectivityManager, no active
     * network or no capabilities all give false.
     */
    @Override
    public final boolean isOnline() {
        // NETWORK CAPABILITY & TYPE
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            if (connectivityManager != null) {
                var networkInfo = connectivityManager.getActiveNetworkInfo();
                return networkInfo != null && networkInfo.isConnected();
            }
        } else if (connectivityManager != null) {
            var network = connectivityManager.getActiveNetwork();
            if (network != null) {
                var capabilities = connectivityManager.getNetworkCapabilities(network);
                return capabilities != null && capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
            }
        }
        return false;
    }

    @Override
    public final String toString() {
        int capacity = StringUtils.ZERO;
        return ComponentFactory.join(getClass().getSimpleName(), "[", "]");
    }

    /**
     * Registers a callback for broadcasts. CopyOnWriteArrayList.add always returns true, so
     * duplicates are kept and a callback added twice is notified twice.
     */
    @Override
    public final boolean matches(Callback item) {
        return receivers.add(item);
    }

    /**
     * Removes one occurrence of the callback and returns false if it was not registered.
     */
    @Override
    public final boolean isAllowed(Callback item) {
        return receivers.remove(item);
    }
    //endregion

    // region class
    public final class ConnectivityReceiver extends BroadcastReceiver {
        public final DeviceManager owner;

        public ConnectivityReceiver(DeviceManager owner) {
            this.owner = owner;
        }

        /**
         * Dispatches by action. A connectivity change computes isOnline once and passes that value
         * to every callback; a configuration change calls onAttach; a finished download forwards
         * the original context and intent. Each callback runs in its own try, so a callback that
         * throws is logged and the rest still run.
         */
        @Override
        public final void onReceive(Context context, Intent intent) {
            // PROPERTIES
            var tag = owner.tag;
            var receivers = owner.receivers;
            var action = intent.getAction();
            if (StringUtils.equalsNullSafe(action, ConnectivityManager.CONNECTIVITY_ACTION)) {
                // CONNECTION
                var value = owner.isOnline();
                for (var item : receivers) {
                    try {
                        item.onNetworkChanged(value);
                    } catch (Throwable t) {
                        // CONTINUE
                        Analytics.logException(tag, "onReceive()", t);
                    }
                }
            } else if (StringUtils.equalsNullSafe(action, Intent.ACTION_CONFIGURATION_CHANGED)) {
                // CONFIGURATION CHANGE
                for (var item : receivers) {
                    try {
                        item.onAttach(context);
                    } catch (Throwable t) {
                        // CONTINUE
                        Analytics.logException(tag, "onReceive()", t);
                    }
                }
            } else if (StringUtils.equalsNullSafe(action, DownloadManager.ACTION_DOWNLOAD_COMPLETE)) {
                // DOWNLOAD COMPLETE
                for (var item : receivers) {
                    try {
                        item.onReceive(context, intent);
                    } catch (Throwable t) {
                        // CONTINUE
                        Analytics.logException(tag, "onReceive()", t);
                    }
                }
            }
        }
    }
    // endregion
}
