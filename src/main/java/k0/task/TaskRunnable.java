/*
 * Runs one of five branches chosen by kind and casts _1 to _3 to the types that branch expects.
 * Kind 0 is how DelayedOnceTask's delayed run reaches the scheduler's executor: the task is handed
 * to a GuardedRunnable that completes or fails the TaskFuture's owner promise. Kinds 2 and 3 and
 * the default write a number into a TextView, deliver a Retrofit response to a callback, and start
 * EmojiCompat metadata loading on an executor.
 */
package k0.task;

import android.view.View;
import android.widget.TextView;

import androidx.emoji2.text.EmojiCompatInitializer;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.concurrent.ThreadPoolExecutor;

import app.http.ForwardingCallback;
import retrofit2.Callback;
import retrofit2.Response;
import app.keypad.NumberPad;

/**
 * A {@link Runnable} that performs one of several actions, selected by its kind,
 * on the three objects it holds.
 */
public final class TaskRunnable implements Runnable {

    // Kind of action and its three arguments
    public final int kind;
    public final Object _1;
    public final Object _2;
    public final Object _3;

    /**
     * Constructs a new {@link TaskRunnable} of the given kind.
     *
     * @param obj1 The first argument
     * @param obj2 The second argument
     * @param obj3 The third argument
     * @param i    The kind of action
     */
    public TaskRunnable( Object obj1, Object obj2, Object obj3, int i )
    {
        this.kind = i;
        this._1 = obj1;
        this._2 = obj2;
        this._3 = obj3;
    }

    /**
     * Performs the action selected by {@link #kind}.
     */
    @Override
    public void run() {
        switch( kind )
        {
            case 0: {

                final TaskScheduler taskScheduler = (TaskScheduler) _1;
                final Runnable task = (Runnable)_2;
                final TaskFuture taskFuture = (TaskFuture)_3;

                // Kind 1 tells GuardedRunnable to complete the owner promise with null on success,
                // not only to report failures as kind 0 does.
                taskScheduler.executor.execute( new GuardedRunnable( task, taskFuture, 1 ) );

                break;
            }

            case 1: {

                androidx.fragment.app.m.d from = (androidx.fragment.app.m.d) _1;
                androidx.fragment.app.m.d to = (androidx.fragment.app.m.d) _2;
                androidx.fragment.app.c.g transition = (androidx.fragment.app.c.g) _3;

                final androidx.fragment.app.d inFragment = from.c;
                final androidx.fragment.app.d outFragment = to.c;
                final k0.j9.i<String, View> sharedElements = transition.n_2;

                break;
            }

            case 2: {

                final NumberPad this_ = (NumberPad) _1;

                final TextView txt = (TextView) _2;
                final BigDecimal bd = (BigDecimal) _3;

                // A null value shows as empty text; toPlainString avoids exponent form, so 1E+3 is
                // shown as 1000.
                final String bdStr2 = bd == null ? "" : bd.toPlainString();

                // Any error indicator on the field is cleared before the new text is set.
                txt.setError( null );
                txt.setText( bdStr2 );
                break;
                
            }
            
            case 3 : {
                
                ForwardingCallback call = ( ForwardingCallback )this._1;
                Callback callback = ( Callback )this._2;
                Response response = ( Response )this._3;

                final retrofit2.Call owner = call.owner;

                // Even with a response at hand, a call canceled in the meantime is reported
                // through onFailure with an IOException, so the callback never gets a response for
                // a canceled call.
                if( owner.isCanceled() ) {

                    callback.onFailure( owner, new IOException( "Canceled" ) );
                } else {

                    callback.onResponse( owner, response );
                }

                break;
            }

            default: {

                final EmojiCompatInitializer.b this_ = (EmojiCompatInitializer.b) _1;
                final androidx.emoji2.text.d.i dispatcher = (androidx.emoji2.text.d.i) _2;
                final ThreadPoolExecutor executor = (ThreadPoolExecutor) _3;
                
                try {

                    final androidx.emoji2.text.d.c metadataLoader = androidx.emoji2.text.a.a( this_.a );

                    // A missing loader is turned into an exception so it takes the same catch path
                    // as any other failure.
                    if( metadataLoader == null )
                        throw new RuntimeException( "EmojiCompat font provider not available on this device." );

                    final androidx.emoji2.text.g.b fontLoader = ( androidx.emoji2.text.g.b ) metadataLoader.a;

                    synchronized( fontLoader.d_3 ) {

                        fontLoader.f = executor;
                    }

                    metadataLoader.a.a( new androidx.emoji2.text.e( dispatcher, executor ) );
                }

                catch( Throwable t ) {

                    // On any Throwable, including the missing-loader case, the dispatcher receives
                    // it and the executor is shut down; on success the executor is kept, having
                    // been stored in the font loader and passed to the new callback.
                    dispatcher.a( t );
                    executor.shutdown();
                }

                break;
            }

        }
    }
}
