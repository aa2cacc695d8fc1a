package app.measurement;

import android.adservices.measurement.MeasurementManager;
import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.view.InputEvent;

import k0.mg.h;
import k0.pf.n;
import k0.tf.e;

public abstract class MeasurementController {

    public static final Companion Companion = new Companion(0);

    /**
     * Lint API checks are suppressed, so create this only where the platform provides
     * MeasurementManager.
     */
    @SuppressLint({"NewApi", "ClassVerificationFailure"})
    public static final class MeasurementImpl extends MeasurementController {
        public final MeasurementManager manager;

        public MeasurementImpl(Context context) {
            // The manager is looked up once, and every call on this instance reuses it.
            Object systemService = context.getSystemService(MeasurementManager.class);
            this.manager = (MeasurementManager) systemService;
        }

        public Object deleteMeasurementData(Placeholder deletionRequest, e<? super n> eVar) {
            h hVar = new h(1, k0.uf.d.b(eVar));
            hVar.v();
            DeletionRequests.newDeletionBuilder();
            // Not implemented: always fails with a NullPointerException
            throw null;
        }

        public Object getMeasurementApiStatus(e<? super Integer> eVar) {
            h hVar = new h(1, k0.uf.d.b(eVar));
            hVar.v();
            // DirectExecutor delivers the callback on the thread the manager uses to report, not
            // on a thread this class picks.
            this.manager.getMeasurementApiStatus(new DirectExecutor(), new k0.h0.d(hVar));
            Object u = hVar.u();
            if (u == k0.uf.a.COROUTINE_SUSPENDED) {
                return u;
            }
            return u;
        }

        // Completes when the manager's callback fires. The callback's value is not used; a fixed
        // completion value is returned.
        public Object registerSource(Uri uri, InputEvent inputEvent, e<? super n> eVar) {
            h hVar = new h(1, k0.uf.d.b(eVar));
            hVar.v();
            this.manager.registerSource(uri, inputEvent, new DirectExecutor(), new k0.h0.d(hVar));
            Object u = hVar.u();
            // While the call is still pending, the suspension marker is handed back to the caller
            // as is.
            if (u == k0.uf.a.COROUTINE_SUSPENDED) {
                return u;
            }
            return n.a;
        }

        // Same flow as registerSource, without an input event.
        public Object registerTrigger(Uri uri, e<? super n> eVar) {
            h hVar = new h(1, k0.uf.d.b(eVar));
            hVar.v();
            this.manager.registerTrigger(uri, new DirectExecutor(), new k0.h0.d(hVar));
            Object u = hVar.u();
            if (u == k0.uf.a.COROUTINE_SUSPENDED) {
                return u;
            }
            return n.a;
        }

        public Object registerWebSource(WebSourceParams webSourceParams, e<? super n> eVar) {
            h hVar = new h(1, k0.uf.d.b(eVar));
            hVar.v();
            UnsupportedTrigger.convert();
            // Not implemented: always fails with a NullPointerException
            throw null;
        }

        public Object registerWebTrigger(WebTriggerParams webTriggerParams, e<? super n> eVar) {
            h hVar = new h(1, k0.uf.d.b(eVar));
            hVar.v();
            UnsupportedRequest.convert();
            // Not implemented: always fails with a NullPointerException
            throw null;
        }
    }

    /**
     * Holds no state; the single shared instance is the static field Companion.
     */
    public static final class Companion {
        /**
         * The int argument is ignored; it only gives a public way to reach the private
         * constructor.
         */
        public Companion(int marker) {
            this();
        }

        private Companion() {
        }
    }
}
