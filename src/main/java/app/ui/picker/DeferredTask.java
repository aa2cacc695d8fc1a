/*
 * Runnable that performs one of several small deferred actions, chosen by kind, on a payload whose
 * type depends on that kind. Kind 0 re-runs a picker wheel's change listener, kind 1 sets a
 * thread-local flag, kinds 2 and 3 drive the consent manager's service link, kind 4 calls a
 * PasswordFragment helper, and any other kind resets an adapter. A payload of the wrong type for
 * its kind fails with a ClassCastException when run.
 */
package app.ui.picker;

import android.os.RemoteException;

import androidx.viewpager2.adapter.FragmentStateAdapter;

import app.flags.FlagHolder;
import app.chart.listener.ChangeListener;
import app.measurement.ConsentHolder;
import app.measurement.ConsentManager;
import app.measurement.ConsentService;
import app.settings.ui.PasswordFragment;

public final class DeferredTask implements Runnable {

    /**
     * The object the action works on
     */
    public Object payload;
    /**
     * Selects the action performed by {@link #run()}
     */
    public final int kind;

    /**
     * Creates a task for the consent settings action
     */
    public DeferredTask() {
        // payload is left null here and must be set to a ConsentManager before run.
        this.kind = 2;
    }

    /**
     * @param payload The object the action works on
     * @param kind    Selects the action
     */
    public DeferredTask(Object payload, int kind) {
        this.kind = kind;
        this.payload = payload;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            // For a date picker's year or month wheel, this reaches that picker's notifyChanged,
            // which resizes and clamps the day wheel.
            case 0:
                ((ChangeListener) ((NumberPicker) payload).changeListener).notifyChanged();
                break;
            case 1:
                ((ThreadLocal) ((FlagHolder) this.payload).threadFlag).set(Boolean.TRUE);
                break;
            case 2:
                ConsentManager consentManager = (ConsentManager) this.payload;
                ConsentService service = consentManager.service;
                // With no bound service the settings are only logged as not sent; nothing is
                // retried here.
                if (service == null) {
                    consentManager.logs().error.log("Failed to send storage consent settings to service");
                } else {
                    try {
                        service.setConsent(consentManager.appInfo(false));
                        // Runs only after setConsent returns, so a RemoteException skips it and is
                        // logged instead.
                        consentManager.onServiceCalled();
                    } catch (RemoteException e) {
                        consentManager.logs().error.logException(e, "Failed to send storage consent settings to the service");
                    }
                }
                break;
            case 3:
                ConsentHolder consentHolder = (ConsentHolder) payload;
                // The service is cleared before reconnecting so no code uses the stale binding in
                // the meantime.
                consentHolder.manager.service = null;
                consentHolder.manager.reconnect();
                break;
            case 4:
                PasswordFragment.invokeSuperT0((PasswordFragment) payload);
                break;
            // Any kind other than 0 to 4 treats payload as a FragmentStateAdapter, sets its k_2 to
            // false and calls u().
            default:
                FragmentStateAdapter frag = (FragmentStateAdapter) payload;

                frag.k_2 = false;
                frag.u();
        }
    }
}
