/*
 * Runs a task and reports to the Promise held by its TaskFuture: with __ of 0 only an Exception is
 * reported, through fail, and any other value also completes the promise with null on a normal
 * return.
 */
package k0.task;

import app.concurrent.Promise;

// Runs a task and reports its outcome to the owner of its future
public final class GuardedRunnable implements Runnable {

    // 0: report failures only; otherwise also report completion
    public final int __;
    public final Runnable task;
    public final TaskFuture owner;

    public GuardedRunnable( Runnable runnable, TaskFuture taskFuture, int i )
    {
        __ = i;
        task = runnable;
        owner = taskFuture;
    }

    @Override
    public void run() {

        switch( __ ) {

            case 0: {

                final Runnable runnable    = this.task;
                final TaskFuture   taskFuture = this.owner;

                try {

                    runnable.run();
                }

                catch( Exception t ) {

                    // The exception is not rethrown, so the running thread sees a normal return.
                    taskFuture.owner.fail( t );
                }

                break;
            }

            default: {

                Runnable r_ = this.task;
                Promise owner = this.owner.owner;

                try {

                    r_.run();
                    // Reached only if run returned without throwing.
                    owner.complete( null );
                }
                catch( Exception t ) {

                    owner.fail( t );
                }
                break;
            }
        }
    }
}
