/*
 * Base fragment that tracks whether its view is attached and whether its host controller can serve
 * data. It keeps the activity from attach until e0, sends work to the UI thread only while that
 * activity is alive, and stamps fresh state entries with an increasing controller counter. isReady
 * is the guard that subclasses check before reading controller state.
 */
package ui.fragment;

import android.content.Context;

import androidx.fragment.app.d;

import java.util.concurrent.atomic.AtomicBoolean;

import app.activity.base.BaseActivity;
import app.data.DataPresenter;
import app.data.FragmentHost;
import app.data.StateEntry;
import app.dispatch.UiTask;
import app.order.api.Request;
import app.order.api.Screen;
import app.state.LifecycleState;
import app.state.Refreshable;
import app.ui.util.ActivityUtils;
import app.concurrent.Promise;

public class ControllerFragment extends d implements Refreshable {

    /**
     * resumed becomes true in onAttached and paused becomes true in d0. isReady needs resumed set
     * and paused clear.
     */
    public transient boolean resumed;
    public transient boolean paused;

    public transient BaseActivity activity;

    public transient FragmentHost controller;

    public final transient AtomicBoolean requestInFlight = new AtomicBoolean(false);

    @Override
    public final void Z(Context context) {
        super.Z(context);
        // The host context must be a BaseActivity, or this cast throws.
        activity = (BaseActivity) context;
    }

    @Override
    public void d0() {
        F = true;
        // After the view is torn down, isReady returns false until onAttached runs again.
        this.paused = true;
    }

    @Override
    public final void e0() {
        F = true;
        // A cleared activity makes showOnUiThread return early, since the host check is done on
        // this field.
        activity = null;
    }

    @Override
    public void refresh() {
        //  override as needed
    }

    public void onAttached() {
        resumed = true;
        paused = false;
    }

    public final void observe(FragmentHost controller) {
        this.controller = controller;
    }

    public final Promise<Boolean> requestData(int byteId, int activityId) {
        return controller.requestPrompt(byteId, activityId);
    }

    /**
     * <pre>
     *     True while the view is attached, the controller is alive and its entry reports success
     * </pre>
     */
    public final boolean isReady() {
        // isReady also returns false while the controller is PENDING, DESTROYING or DESTROYED, and
        // otherwise depends on whether the entry's source is fledged.
        if (controller == null || !resumed || paused) {
            return false;
        }
        final LifecycleState state = controller.getConfig();
        if (state == LifecycleState.PENDING || state == LifecycleState.DESTROYED ||
                state == LifecycleState.DESTROYING) {
            return false;
        }
        return controller.entry.getSource().isFledged();
    }

    public final boolean hasFullAccess() {
        // Full access is taken from the owning presenter's prefs store connection state.
        return ((DataPresenter) controller.getOwner()).getPrefsStore().isConnected();
    }

    public final void showOnUiThread(final Screen.Named key, final Request view) {

        //  Ensure that we are attached to parent

        if (ActivityUtils.isHostFinishedOrDestroyed(activity)) {
            return;
        }

        // The task carries the key, the request and the value 1.
        activity.runOnUiThread(new UiTask(this, key, view, 1));
    }

    public final void setState(StateEntry state, boolean reset) {

        //  Increase order toward controller if this is fresh request

        if (reset) {
            // The counter is shared by the controller. With the counter at 4, a reset entry gets
            // 5, so newer requests always carry a higher timestamp. Without reset the entry keeps
            // its old timestamp.
            state.timestamp = controller.timestamp.incrementAndGet();
        }

        this.controller.entry = state;
    }

}
