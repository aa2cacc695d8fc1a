/*
 * Runs a one-time asynchronous load and answers requests for its result. fetch returns an
 * already-completed Promise when the current Snapshot is ready; otherwise it installs one
 * Completion per snapshot by compare-and-set, calls start only from the thread that installed it,
 * and queues a callback that settles the Promise. The start implementation must eventually call
 * complete or completeExceptionally on the Completion it receives, or the queued promises never
 * settle. isCurrent additionally matches an event's context against contextId.
 */
package app.task2;

import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicReference;

import app.concurrent.BaseFuture;
import app.concurrent.Promise;
import app.logging.Logger2;
import app.logging.LoggerFactory;
import k0.thread.StringUtils;
import app.trading.ui.TradeActionConsumer;
import app.types.Consumer2;
import app.types.Provider;
import app.system.ComponentFactory;

public abstract class Deferred {
    public final Logger2 logger;
    /**
     * fetch reads this once, so each call keeps the snapshot it saw even if the field is replaced
     * meanwhile.
     */
    public volatile Snapshot state = new Snapshot(false);
    public long contextId;

    public Deferred(String name) {
        logger = LoggerFactory.getLogger(name);
    }

    public abstract void start(Completion completion);

    public final boolean isCurrent(Event event) {
        long eventContext = event.context;
        // Both conditions are needed: a matching context still fails until the state is ready.
        return state.ready && eventContext == contextId;
    }

    public final Promise fetch(Provider provider) {
        Snapshot snapshot = state;
        if (snapshot.ready) {
            // Ready path: the provider runs on the caller's thread and no Completion is involved.
            return Promise.completed(provider.get());
        }
        Promise promise = new Promise();
        Completion completion = snapshot.completion.get();
        if (completion == null) {
            Completion created = new Completion();
            // Only the thread whose compare-and-set wins calls start; the others take the winner's
            // Completion. If a failed swap finds the slot empty again, the loop retries.
            while (true) {
                if (snapshot.completion.compareAndSet(null, created)) {
                    start(created);
                } else if (snapshot.completion.get() == null) {
                    continue;
                }
                completion = snapshot.completion.get();
                break;
            }
        }
        TradeActionConsumer callback = new TradeActionConsumer(3, promise, provider);
        // complete and completeExceptionally take this same lock, so a callback added before
        // completion is run by them, and one added after sees isDone and runs here.
        synchronized (completion) {
            completion.callbacks.add(callback);
            if (completion.isDone()) {
                callback.accept(completion);
            }
        }
        return promise;
    }

    @Override
    public final String toString() {
        int i = StringUtils.ZERO;
        return ComponentFactory.concatThreeStrings(getClass().getSimpleName(), "[", "]");
    }

    public static class Completion extends BaseFuture {
        /**
         * Copy-on-write, so completion can iterate while fetch appends.
         */
        public final CopyOnWriteArrayList callbacks = new CopyOnWriteArrayList();
        public volatile Throwable failure;

        public final synchronized void complete() {
            // Waiters in get are released before the callbacks run, all under this object's lock.
            sync.releaseShared(1);
            Iterator it = callbacks.iterator();
            while (it.hasNext()) {
                ((Consumer2) it.next()).accept(this);
            }
        }

        public final synchronized void completeExceptionally(Throwable exception) {
            // Set before the release so a get woken by it sees the failure.
            failure = exception;
            sync.releaseShared(1);
            Iterator it = callbacks.iterator();
            while (it.hasNext()) {
                ((Consumer2) it.next()).accept(this);
            }
        }

        @Override
        public final Object get() throws InterruptedException, ExecutionException {
            // Carries no value: returns null on success, or throws ExecutionException wrapping
            // failure.
            sync.acquireSharedInterruptibly(1);
            if (failure != null) throw new ExecutionException(failure);
            else return null;
        }

        @Override
        public final Object get(long timeout, TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException {
            long startMillis = System.nanoTime();
            if (sync.tryAcquireSharedNanos(1, unit.toNanos(timeout))) {
                if (failure != null) throw new ExecutionException(failure);
                else return null;
            } else {
                // Elapsed time is truncated to the caller's unit: a 2-second timeout that took 2.3
                // s reports 2.
                long elapsedMillis = unit.convert(System.nanoTime() - startMillis, TimeUnit.NANOSECONDS);
                throw new TimeoutException("unit: " + unit + ", timeout: " + timeout + ", elapsed: " + elapsedMillis);
            }
        }
    }

    public static final class Snapshot {

        public final boolean ready;
        /**
         * Each new Snapshot brings its own empty slot, so replacing Deferred.state makes the next
         * fetch start again.
         */
        public final AtomicReference<Completion> completion;

        public Snapshot(boolean ready) {
            this.ready = ready;
            this.completion = new AtomicReference<>();
        }
    }
}
