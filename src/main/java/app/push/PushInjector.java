/*
 * Static setters that fill PushTokenManager's protected collaborator fields from within the
 * package; storage, deviceManager and pushSource must be set before the manager methods that read
 * them run.
 */
package app.push;

import app.events.Dispatcher;
import app.repo.AppStorage;
import app.repo.DataStore;
import chart.style.ChartStyle;

public final class PushInjector {
    // region methods
    public static void setScheduler(PushTokenManager owner, ChartStyle value) {
        owner.scheduler = value;
    }

    public static void setPushSource(PushTokenManager owner,
                                     Dispatcher value) {
        owner.pushSource = value;
    }

    public static void setStorage(PushTokenManager owner, DataStore value) {
        owner.storage = value;
    }

    public static void setDeviceManager(PushTokenManager owner, AppStorage value) {
        owner.deviceManager = value;
    }
    // endregion
}
