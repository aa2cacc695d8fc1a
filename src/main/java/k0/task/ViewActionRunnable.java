package k0.task;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import java.util.Objects;

import app.collect.ObjectList;
import app.dialog.BaseDialog;
import app.callback.ResultCallbacks;
import app.http.dispatch.HttpImporterBase;

/**
 * A {@link Runnable} that performs one of several actions, selected by its kind,
 * on the three objects it holds.
 */
public final class ViewActionRunnable implements Runnable {

    // Kind of action and its three arguments
    public final int kind;
    public final Object target;
    public final Object view;
    public final Object extra;

    /**
     * Constructs a new {@link ViewActionRunnable} of the given kind.
     *
     * @param view     The first argument
     * @param activity The second argument
     * @param x        The third argument
     * @param kind     The kind of action
     */
    public ViewActionRunnable(
            Object view,
            Object activity,
            Object x,
            int kind) {

        this.kind = kind;
        // The fields take the arguments in order, so the parameter named activity lands in view.
        this.target = view;
        this.view = activity;
        this.extra = x;

    }

    /**
     * Constructs a new {@link ViewActionRunnable} for a dialog-based UI action.
     *
     * @param baseDialog The {@link BaseDialog} the action belongs to
     * @param activity   The activity hosting the dialog
     * @param action     The task handed to the dialog
     */
    public ViewActionRunnable(
            BaseDialog baseDialog,
            Activity activity,
            Runnable action) {

        // Kind 3 has no case of its own and goes to default, which reads view as the action and
        // extra as the activity.
        this.kind = 3;
        this.target = baseDialog;
        this.extra = activity;
        this.view = action;
    }

    /**
     * Performs the action selected by {@link #kind}.
     */
    @Override
    public void run() {

        switch( kind ) {

            case 0: {

                final TaskScheduler taskScheduler = (TaskScheduler) target;
                final Runnable task = (Runnable)view;
                final TaskFuture taskFuture = (TaskFuture)extra;

                // Kind 0 reports only failures and never completion.
                taskScheduler.executor.execute( new GuardedRunnable( task, taskFuture, 0 ) );

                break;
            }

            case 1: {

                HttpImporterBase this_ = (HttpImporterBase) this.target;
                ResultCallbacks rcb = (ResultCallbacks) view;
                Throwable t = (Throwable)this.extra;

                final ObjectList listeners = this_.listeners;

                // Size is read once, so listeners added during the loop are not called.
                for( int i = 0, size = listeners.size; i < size; i++ ) {

                    try {

                        ( (ResultCallbacks.Callback) listeners.elements[ i ] ).onCancel( t );
                    }
                    catch( Throwable throwable ) {

                        // a failing listener does not stop the others
                        Objects.toString( rcb );
                    }
                }

                break;
            }

            case 2: {

                final ViewGroup container = ( ViewGroup )this.target;
                final View view = ( View )this.view;
                final androidx.fragment.app.c.a this_ = ( androidx.fragment.app.c.a )this.extra;

                // endViewTransition runs before this_ is passed on to c.a_4.c.
                container.endViewTransition( view );

                this_.c.a_4.c( this_ );
                break;
            }

            default: {

                final BaseDialog this_ = (BaseDialog) this.target;
                final Activity activity = (Activity) extra;
                final Runnable action = (Runnable) view;

                BaseDialog.showSafely( this_, activity, action );
            }
        }
    }
}
