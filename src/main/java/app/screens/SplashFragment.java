/*
 * Drives the splash screen. When ready, it either runs a version check for a pending update or
 * submits the resume task, and it routes failures from start, release and those tasks to a
 * two-button error dialog. The two in-flight promises are kept in pendingRequest and pendingCheck
 * so onPreDestroy can detach their callbacks. A language refresh replays the CREATE event, which
 * restarts this flow.
 */
package app.screens;

import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import com.aysonsoftware.trader.ats.R;

import app.data.ComponentBase;
import app.format2.NumberFormatter;
import app.model.CallbackAdapter;
import app.model.ListenerAdapter;
import app.order.ResultCode;
import app.order.api.Request;
import app.res.ResourceUtils;
import app.state.LifecycleEvent;
import app.concurrent.Promise;

public class SplashFragment extends ComponentBase {
    public static final int defaultFlags;

    @Override
    public void onLifecycleEvent(LifecycleEvent type, Object ... args) {
        // Nothing happens until isReady returns true. The entry must be a SplashState, and a
        // non-null session selects the version-check path over the resume task.
        if (this.isReady()) {
            Request entry = this.controller.entry;
            if (((SplashState) entry).session != null) {
                this.pendingRequest = this.checkVersion(
                        ((SplashState) entry).session, true
                );
                Promise request = this.pendingRequest;
                ListenerAdapter adapter = new ListenerAdapter(
                        this, 8);
                request.setCallback(adapter);
            } else {
                this.requestResume();
            }
        }
    }

    @Override
    public final void onStartResult(ResultCode result) {
        if (!result.isSuccess()) {
            this.showError(result);
        }

    }

    @Override
    public final void onReleaseRequested(ResultCode result) {
        super.onReleaseRequested(result);
        if (!result.isSuccess()) {
            this.showError(result);
        }

    }

    @Override
    public final void onReleaseCompleted(ResultCode result) {
        super.onReleaseCompleted(result);
        if (!result.isSuccess()) {
            this.showError(result);
        }

    }

    @Override
    public void onLanguageRefresh() {
        super.onLanguageRefresh();
        Handler handler = new Handler(Looper.getMainLooper());
        Runnable step = () -> onLifecycleEvent(LifecycleEvent.CREATE);
        // Posting rather than calling directly lets the superclass refresh finish before the
        // CREATE event is processed.
        handler.postDelayed(step, 0L);
    }

    @Override
    public final void onPreDestroy() {
        // Clearing both callbacks stops late results from reaching this fragment after it is
        // destroyed.
        Promise<Boolean> check = this.pendingCheck;
        if (check != null) {
            check.setCallback(null);
        }

        Promise request = this.pendingRequest;
        if (request != null) {
            request.setCallback(null);
        }

    }

    public final void requestResume() {
        SplashController owner = (SplashController) this.controller.getOwner();
        // The resume task's result goes to SplashCallback, which either navigates or calls
        // showError.
        this.showProgress();
        Request entry = this.controller.entry;
        owner.submitTask("resume", entry, new SplashTask(owner)).setCallback(new SplashCallback(this));
    }

    public final void showError(ResultCode reason) {
        // The dialog message comes from the result code's label. The dialog promise is kept in
        // pendingCheck so it can be detached on destroy.
        String message = NumberFormatter.enumLabel(reason, "---");
        String firstButton = ResourceUtils.getString(R.string.dw);
        String secondButton = ResourceUtils.getString(R.string.e7);
        String title = ResourceUtils.getString(R.string.dz);
        Promise dialog = this.pendingCheck = this.controller.requestCheck(title, message, firstButton, secondButton);
        CallbackAdapter listener = new CallbackAdapter(this, 9);
        ((Promise) dialog).setCallback(listener);
    }

    static {
        defaultFlags = 0;
    }

    public TextView statusText;
    public Promise pendingRequest;
    public Promise<Boolean> pendingCheck;

}
