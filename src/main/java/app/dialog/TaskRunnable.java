/*
 * A single Runnable that does one of several unrelated jobs chosen by type, reading its inputs
 * from three untyped slots whose meaning and cast types differ per case. Type 0 shows a
 * LayoutDialogFragment with a model and controller, 1 sets or removes a measurement property, 2
 * fetches and stores an app instance id when analytics-storage consent allows it, and 3 logs and
 * finishes a job. Any other type binds order-dialog state. Slots of the wrong type throw
 * ClassCastException when run casts them.
 */
package app.dialog;

import android.app.job.JobParameters;
import android.os.RemoteException;

import app.model.CallbackAdapter;
import app.keypad.PadConfig;
import app.measurement.AppMetadata;
import app.measurement.Consent;
import app.measurement.ConsentManager;
import app.measurement.ConsentService;
import app.measurement.JobHelper;
import app.measurement.JobOwner;
import app.measurement.MeasurementLog;
import app.measurement.Property;
import app.measurement.ServiceHandler;
import app.dialog.DialogModel;
import app.order.ui.OrderDialogFragment;
import app.remote.InstanceIdCallback;

public final class TaskRunnable implements Runnable {
    // selects which task run() performs
    public final int type;
    /**
     * The slot order depends on the case. For example, case 1 takes the ServiceHandler in first,
     * the Property in second and the callback in third, while case 3 takes the JobParameters in
     * first and the log in third.
     */
    public Object first, second, third;

    @Override 
    public final void run() {switch (this.type) {case 0: {LayoutDialogFragment dialog = (LayoutDialogFragment)this.first;
                DialogModel model = (DialogModel)this.second;CallbackAdapter controller = (CallbackAdapter)this.third;
                // A dialog that is already visible is left alone, so its model and controller are
                // not replaced.
                if (!dialog.visible) {
                    dialog.model = model;
                    dialog.controller = controller;
                    dialog.show("k0.l7.d");
                }
                return ;
            }case 1: {AppMetadata callback = (AppMetadata)this.third;
                ServiceHandler requestDispatcher = (ServiceHandler)this.first;
                requestDispatcher.engine.prepare();
                Property request = (Property)this.second;
                // prepare runs before either branch, and a null value turns the request into a
                // removal by name instead of a set.
                if (request.value() == null) {requestDispatcher.engine.removeProperty(request.name, callback);
                    return ;}
                requestDispatcher.engine.setProperty(request, callback);
                return ;
            }case 2: {AppMetadata appMetadata = (AppMetadata)this.second;
                InstanceIdCallback callback = (InstanceIdCallback)this.third;ConsentManager manager = (ConsentManager)this.first;
                String appInstanceId = null;
                // When consent is denied, the id is cleared in both identity and store. The
                // finally block still runs and sends null to the callback.
                try {if (!manager.store().consentState().allows(Consent.Kind.ANALYTICS_STORAGE)) {manager.logger().info.log("Analytics storage consent denied; will not get app instance id");
                        manager.identity().setAppInstanceId(null);manager.store().appInstanceId.set(null);return ;}
                    ConsentService service = manager.service;
                    // Only a non-null id is stored, but onServiceCalled runs either way. The
                    // finally block sends whatever id was obtained to the callback, and on every
                    // other path it sends null.
                    if (service != null) {appInstanceId = service.getAppInstanceId(appMetadata);if (appInstanceId != null) {manager.identity().setAppInstanceId(appInstanceId);manager.store().appInstanceId.set(appInstanceId);}
                        manager.onServiceCalled(); return ;}
                    manager.logger().error.log("Failed to get app instance id"); return ;}
                catch (RemoteException e) {manager.logger().error.logWith(e, "Failed to get app instance id");return ;}
                finally {manager.results().sendString(appInstanceId, callback);}
            }case 3: {MeasurementLog log = (MeasurementLog)this.third;
                JobParameters jobParameters = (JobParameters)this.first;
                JobHelper helper = (JobHelper)this.second;
                log.verbose.log("AppMeasurementJobService processed last upload request.");
                ((JobOwner)helper.owner).finishJob(jobParameters);
                return ;
            }}

        // Reached for every type other than 0 to 3, for example type 4.
        OrderDialogFragment.bindState((OrderDialogFragment)this.first, (PadConfig)this.second, (CallbackAdapter)this.third);
        return ;
    }

    /**
     * Arguments are the three slots in order, followed by the type.
     */
    public TaskRunnable(Object first, Object second, Object third, int typ) {this.type = typ; this.first = first; this.second = second; this.third = third;}

    /**
     * Selects case 3 and leaves all slots null. The slots must be assigned before run, because
     * case 3 reads helper.owner.
     */
    public TaskRunnable() {this.type = 3;}
}
