/*
 * Contract for app-level storage and device state: cache directory, readiness, device info, online
 * status, and checks against a Callback. Callback receives attach, connectivity-change and
 * broadcast Intent events.
 */
package app.repo;

import android.content.Context;
import android.content.Intent;

import java.io.File;

import app.core.MainApplication;
import app.model6.DeviceInfo;
import app.types.Named;
import app.types.TimedService;

public interface AppStorage extends Named, TimedService {

    File getCacheDir();

    boolean isReady();

    DeviceInfo getDeviceInfo();

    boolean isAllowed(Callback app);

    boolean matches(Callback app);

    boolean isOnline();

    public interface Callback {

        void onAttach(Context context);

        void onNetworkChanged(boolean isConnected);

        void onReceive(Context context, Intent i);

    }
}
