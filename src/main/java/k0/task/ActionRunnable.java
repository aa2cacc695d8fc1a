package k0.task;

import android.app.Activity;
import android.view.Window;

import com.aysonsoftware.trader.ats.R;

import java.util.Objects;

import java.util.concurrent.Executor;

import app.activity.base.BaseActivity;
import k0.api.ApiClient;
import app.collect.ObjectList;
import app.status.ErrorCode;
import ui.fragment.ControllerFragment;
import app.model.CallbackAdapter;
import app.order.api.Screen;
import app.dialog.BaseDialog;
import app.callback.ResultCallbacks;
import app.http.dispatch.HttpImporterBase;
import app.screens.SplashFragment;
import app.screens.TabState;
import app.ui.model.StateSnapshot;
import app.res.ResourceUtils;
import app.ui.util.ActivityUtils;
import app.concurrent.Promise;

/**
 * A {@link Runnable} that performs one of several actions, selected by its kind,
 * on the three objects it holds.
 */
public final class ActionRunnable implements Runnable {

    // Kind of action and its three arguments
    public final int kind;
    public final Object _1;
    public final Object _2;
    public final Object _3;

    /**
     * Constructs a new {@link ActionRunnable} for a dialog-based UI action.
     *
     * @param baseDialog The {@link BaseDialog} the action belongs to
     * @param activity   The activity hosting the dialog
     * @param action     The task handed to the dialog
     */
    public ActionRunnable(
            BaseDialog baseDialog,
            Activity activity,
            Runnable action) {

        // Kind 3 stores the action in _2 and the activity in _3, the reverse of the argument
        // order; run reads them back the same way.
        this.kind = 3;

        this._1 = baseDialog;
        this._3 = activity;
        this._2 = action;
    }

    /**
     * Constructs a new {@link ActionRunnable} of the given kind.
     *
     * @param view     The first argument
     * @param activity The second argument
     * @param x        The third argument
     * @param kind     The kind of action
     */
    public ActionRunnable(
            Object view,
            Object activity,
            Object x,
            int kind) {

        // A kind with no case of its own, e.g. 5, runs the ApiClient timing path.
        this.kind = kind;

        this._1 = view;
        this._2 = activity;
        this._3 = x;

    }

    /**
     * Performs the action selected by {@link #kind}.
     */
    @Override
    public void run() {

        switch( kind ) {

            case 0: {

                final TaskScheduler taskScheduler = (TaskScheduler) _1;
                final Runnable task = (Runnable)_2;
                final TaskFuture taskFuture = (TaskFuture)_3;

                // The task runs on the executor, not on the current thread.
                taskScheduler.executor.execute( new DispatchRunnable( 0, task, taskFuture ) );

                break;
            }

            case 1: {

                HttpImporterBase this_ = (HttpImporterBase) this._1;
                ResultCallbacks rcb = (ResultCallbacks) this._2;
                Throwable t = (Throwable)this._3;

                final ObjectList listeners = this_.listeners;

                // Size is read once, so listeners added during the loop are not called.
                for( int i = 0, size = listeners.size; i < size; i++ ) {

                    try {

                        ( (ResultCallbacks.Callback) listeners.elements[ i ] ).onFailure( t );
                    }
                    catch( Throwable throwable ) {

                        // a failing listener does not stop the others
                        Objects.toString( rcb );
                    }
                }

                break;
            }

            case 2: {

                java.util.concurrent.Callable this_ = (java.util.concurrent.Callable) this._1;
                Executor executor = (Executor) this._2;
                Promise source = (Promise) this._3;

                try {

                    // If call() throws or returns something other than a Promise, the source
                    // fails directly. Otherwise completion is forwarded through a CallbackAdapter
                    // on the given executor.
                    Promise task = (Promise) this_.call();
                    task.addListener( new CallbackAdapter( source, 3 ) );
                }
                catch( Exception e ) {
                    source.fail( e );
                }

                break;
            }
            case 3: {

                BaseDialog this_ = (BaseDialog) this._1;
                Activity activity = (Activity) this._3;
                Runnable action = (Runnable) this._2;

                BaseDialog.dismissSafely( this_, activity, action );
                break;
            }

            case 4: {

                ControllerFragment this_ = (SplashFragment) this._1;

                final Screen.Named _package = (Screen.Named) this._2;
                final StateSnapshot snapshot = (StateSnapshot) this._3;

                final BaseActivity activity = this_.activity;

                // Each window change is skipped when the activity is unavailable, but
                // showOnUiThread runs either way.
                if( !ActivityUtils.isFinishedOrDestroyed( activity ) )
                    activity.getWindow().setBackgroundDrawableResource( R.drawable.aq );

                final BaseActivity host = this_.activity;
                final int color = ResourceUtils.getColor( R.color.bb );

                if( !ActivityUtils.isFinishedOrDestroyed( host ) ) {

                    final Window window = host.getWindow();

                    // Writes the color only when it differs from the current one.
                    if( window.getStatusBarColor() != color )
                        window.setStatusBarColor( color );
                }

                this_.showOnUiThread( _package, new TabState( snapshot ) );

                break;
            }

            default: {

                final ApiClient this_ = (ApiClient) this._1;
                final Runnable command = (Runnable) this._2;
                final String text = (String)this._3;

                // The timing is taken even when the command throws, and the exception still
                // propagates after the report. A threshold of 0 or less turns reporting off; e.g.
                // with 50 000 000, a run of 60 ms is reported.
                final long startNanos = System.nanoTime();

                try {
                    command.run();
                }
                finally {

                    final long tookNanos = System.nanoTime() - startNanos;

                    // report commands slower than the client's threshold
                    if( this_.intervalNanos > 0L && tookNanos > this_.intervalNanos )
                        this_.log.report( ErrorCode.SLOW, text, tookNanos );
                }

                break;
            }

        }
    }
}
