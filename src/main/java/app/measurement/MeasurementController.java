/*
 * Wraps the Android ad-services MeasurementManager in suspend-style calls that take a Kotlin
 * Continuation. MeasurementImpl fetches the manager once from the Context when it is built. Each
 * working method follows the same steps: it wraps the caller's continuation in a cancellable one
 * and passes the platform call a DirectExecutor and a callback built from that continuation. It
 * then returns either the COROUTINE_SUSPENDED marker or the result that is already there.
 * Companion holds no state.
 */
package app.measurement;

import android.adservices.measurement.MeasurementManager;
import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.view.InputEvent;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlinx.coroutines.CancellableContinuationImpl;

public abstract class MeasurementController {

    /**
     * Shared Companion instance, built through the int constructor, which ignores its argument.
     */
    public static final Companion Companion = new Companion(0);

    /**
     * NewApi and ClassVerificationFailure lint warnings are suppressed, so the build does not flag
     * the ad-services types used in this class.
     */
    @SuppressLint({"NewApi", "ClassVerificationFailure"})
    public static final class MeasurementImpl extends MeasurementController {
        public final MeasurementManager manager;

        public MeasurementImpl(Context context) {
            // getSystemService(Class) may return null where the service does not exist, and the
            // cast then leaves manager null.
            Object systemService = context.getSystemService(MeasurementManager.class);
            this.manager = (MeasurementManager) systemService;
        }

        public Object deleteMeasurementData(Placeholder deletionRequest, Continuation<? super Unit> eVar) {
            // Intercepting eVar lets the result resume on the caller's dispatcher; resume mode 1
            // makes the wrapper cancellable.
            CancellableContinuationImpl hVar = new CancellableContinuationImpl(IntrinsicsKt.intercepted(eVar), 1);
            // initCancellability links this wrapper to the caller's job before it is handed to the
            // platform callback.
            hVar.initCancellability();
            DeletionRequests.newDeletionBuilder();
            // Not implemented: always fails with a NullPointerException
            throw null;
        }

        public Object getMeasurementApiStatus(Continuation<? super Integer> eVar) {
            CancellableContinuationImpl hVar = new CancellableContinuationImpl(IntrinsicsKt.intercepted(eVar), 1);
            hVar.initCancellability();
            // DirectExecutor runs the callback on whatever thread the manager calls the executor
            // from, with no hop to another executor.
            this.manager.getMeasurementApiStatus(new DirectExecutor(), new k0.h0.d(hVar));
            // getResult gives COROUTINE_SUSPENDED while hVar has not been completed; otherwise it
            // gives the delivered value, or throws the delivered exception.
            Object u = hVar.getResult();
            // Both branches return u, which is either the suspended marker or the Integer status.
            if (u == CoroutineSingletons.COROUTINE_SUSPENDED) {
                return u;
            }
            return u;
        }

        public Object registerSource(Uri uri, InputEvent inputEvent, Continuation<? super Unit> eVar) {
            CancellableContinuationImpl hVar = new CancellableContinuationImpl(IntrinsicsKt.intercepted(eVar), 1);
            hVar.initCancellability();
            this.manager.registerSource(uri, inputEvent, new DirectExecutor(), new k0.h0.d(hVar));
            Object u = hVar.getResult();
            if (u == CoroutineSingletons.COROUTINE_SUSPENDED) {
                return u;
            }
            // When the call finishes at once, the platform value is dropped and Unit is returned,
            // matching Continuation<? super Unit>.
            return Unit.INSTANCE;
        }

        public Object registerTrigger(Uri uri, Continuation<? super Unit> eVar) {
            CancellableContinuationImpl hVar = new CancellableContinuationImpl(IntrinsicsKt.intercepted(eVar), 1);
            hVar.initCancellability();
            this.manager.registerTrigger(uri, new DirectExecutor(), new k0.h0.d(hVar));
            Object u = hVar.getResult();
            if (u == CoroutineSingletons.COROUTINE_SUSPENDED) {
                return u;
            }
            // Same pattern as registerSource: an immediate result becomes Unit.
            return Unit.INSTANCE;
        }

        public Object registerWebSource(WebSourceParams webSourceParams, Continuation<? super Unit> eVar) {
            CancellableContinuationImpl hVar = new CancellableContinuationImpl(IntrinsicsKt.intercepted(eVar), 1);
            hVar.initCancellability();
            UnsupportedTrigger.convert();
            // Not implemented: always fails with a NullPointerException
            throw null;
        }

        public Object registerWebTrigger(WebTriggerParams webTriggerParams, Continuation<? super Unit> eVar) {
            CancellableContinuationImpl hVar = new CancellableContinuationImpl(IntrinsicsKt.intercepted(eVar), 1);
            hVar.initCancellability();
            UnsupportedRequest.convert();
            // Not implemented: always fails with a NullPointerException
            throw null;
        }
    }

    /**
     * The int constructor ignores its argument and delegates to the private no-arg constructor.
     */
    public static final class Companion {
        public Companion(int marker) {
            this();
        }

        private Companion() {
        }
    }
}
