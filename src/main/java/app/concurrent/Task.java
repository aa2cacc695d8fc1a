package app.concurrent;

/**
 * A promise that runs a piece of work: it completes with null when the work returns and fails
 * with whatever the work throws. attachment keeps what the work is about, such as the envelope a
 * send is writing.
 */
public class Task extends Promise<Object> implements Runnable {

    public final Runnable work;

    public volatile Object attachment;

    public Task(Runnable work) {
        this.work = work;
    }

    @Override
    public void run() {
        try {
            work.run();
            complete(null);
        } catch (Throwable failure) {
            fail(failure);
        }
    }
}
