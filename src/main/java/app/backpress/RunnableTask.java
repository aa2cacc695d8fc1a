/*
 * Runs one of nine deferred jobs on its stored target, picked by the type fixed at construction.
 * The largest branches drain and merge a chart's pending draw commands before rendering them, and
 * move a Firebase Installations entry through registration or refresh according to its stored
 * state. Each branch casts the target to what it needs, so a mismatched type fails with
 * ClassCastException only when run.
 */
package app.backpress;

import android.os.Bundle;

import androidx.activity.ComponentActivity;

import java.util.Objects;

import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import k0.chart2.ChartRenderer;
import k0.chart2.DrawCheck;
import app.order.ui.NumberInputView;
import app.screens.OrderListFragment;
import websocket.transport.WebSocketTransport;
import app.tabs.TabHost;
import k0.thread.ExceptionUtils;
import app.ui.util.ThrottledEvents;
import app.ui.util.ViewUtils;
import app.util.thread.ChartThread;
import k0.d1.b0;
import app.trader.order.n0;
import k0.m.z0;
import app.status.ErrorCode;

public final class RunnableTask implements Runnable {
    @Override
    public final void run() {
        switch (this.type) {
            case 0: {
                ComponentActivity componentActivity = (ComponentActivity) this.target;
                componentActivity.invalidateOptionsMenu();
                return;
            }
            case 1: {
                ChartRenderer chartRenderer = (ChartRenderer) this.target;
                ChartThread thread = chartRenderer.renderThread;
                // Does nothing when no render thread is attached.
                if (thread != null) {
                    DrawCheck queue = null;
                    DrawCheck strategy = null;
                    try {
                        // Blocks until one command arrives; an interrupt while waiting returns
                        // without drawing.
                        strategy = (DrawCheck) chartRenderer.commandQueue.take();
                        // 合并队列中可合并的后续命令，遇到不可合并的命令时停止
                        while (!thread.stopped.get()) {
                            // A zero timeout makes this a non-blocking check; null ends the loop
                            // with queue still null, and a command that will not merge is held in
                            // queue for a second draw. With A, B and C waiting, where A merges
                            // with B but not C, AB is drawn first and then C.
                            DrawCheck take = (DrawCheck) chartRenderer.commandQueue.poll(0L, TimeUnit.NANOSECONDS);
                            if (take != null) {
                                DrawCheck merged = strategy.merge(take);
                                if (merged != null) {
                                    strategy = merged;
                                    continue;
                                }
                            }
                            queue = take;
                            break;
                        }
                    } catch (InterruptedException unused) {
                        return;
                    } catch (Throwable th3) {
                        // Any other failure while polling is reported with the POLL tag and the
                        // merged command so far, and nothing is drawn.
                        queue = strategy;
                        chartRenderer.tracer.report(ErrorCode.INTERNAL_ERROR, "POLL:" + queue + ", " + ExceptionUtils.rootMessage(th3));
                        app.logging.Logger2 logger = ChartRenderer.log;
                        Objects.toString(queue);
                        logger.getClass();
                        return;
                    }

                    // The stopped and detached checks are repeated before the second draw, so a
                    // stop during the first draw skips the held command.
                    if (!thread.stopped.get() && !chartRenderer.chartView.detached && strategy != null) {
                        try {
                            ChartRenderer.DrawTask drawTask = chartRenderer.drawTask;
                            drawTask.strategy = strategy;
                            // extras is cleared so nothing from the previous draw carries into
                            // this one.
                            drawTask.extras.clear();
                            chartRenderer.drawTask.renderChart();
                        } catch (Throwable th) {
                            // A failed first draw is reported with the PREV tag and does not
                            // prevent the held command from being drawn.
                            chartRenderer.tracer.report(ErrorCode.INTERNAL_ERROR, strategy + "PREV:" + ExceptionUtils.rootMessage(th));
                            app.logging.Logger2 logger = ChartRenderer.log;
                            strategy.toString();
                            logger.getClass();
                        }
                    }
                    if (!thread.stopped.get() && !chartRenderer.chartView.detached && queue != null) {
                        try {
                            ChartRenderer.DrawTask drawTask2 = chartRenderer.drawTask;
                            drawTask2.strategy = queue;
                            drawTask2.extras.clear();
                            chartRenderer.drawTask.renderChart();
                            return;
                        } catch (Throwable th2) {
                            chartRenderer.tracer.report(ErrorCode.INTERNAL_ERROR, queue + "NEXT:" + ExceptionUtils.rootMessage(th2));
                            app.logging.Logger2 logger = ChartRenderer.log;
                            queue.toString();
                            logger.getClass();
                            return;
                        }
                    }
                }
                return;
            }
            case 2: {
                androidx.fragment.app.d fragment = (androidx.fragment.app.d) this.target;
                b0 lifecycleOwner = fragment.Q;
                Bundle bundle = fragment.d_3;
                // The saved bundle is applied and then cleared, so a later run passes null rather
                // than the same state again.
                lifecycleOwner.e.b(bundle);
                fragment.d_3 = null;
                return;
            }
            case 3: {
                ArrayList<androidx.fragment.app.i.m> arrayList = ((androidx.fragment.app.i) this.target).n_2;
                // Size is read once, so entries added to n_2 during the loop are not visited.
                int size = arrayList.size();
                //noinspection ForLoopReplaceableByForEach
                for (int idx = 0; idx < size; ++idx) {
                    ((androidx.fragment.app.i.m) arrayList.get(idx)).c();
                }
                return;
            }
            case 4: {
                final TabHost tabHost = (TabHost) this.target;
                ThrottledEvents.ThrottledConsumer consumer = tabHost.throttledConsumer;
                // Without a throttled consumer nothing is emitted; schedule(2000, false) is called
                // on the tab host instead.
                if (consumer != null) {
                    consumer.emit(tabHost);
                } else {
                    tabHost.schedule(2000, false);
                }
                return;
            }
            case 5: {
                ((WebSocketTransport) this.target).disconnect();
                return;
            }
            case 6: {
                ((z0) this.target).a();
                return;
            }
            case 7: {
                // 8 is View.GONE.
                ViewUtils.setVisibilityIfChanged(((OrderListFragment) this.target).statusView, 8);
                return;
            }
            case 8: {
                NumberInputView numberInputView = (NumberInputView) this.target;
                // Same rule as ActionRunnable type 8: 8194 when decimalPlaces is above 0,
                // otherwise 2.
                numberInputView.editText.setInputType((numberInputView.decimalPlaces > 0 ? 1 : 0) != 0 ? 8194 : 2);
                return;
            }
            default: {
                k0.yd.b installations = (k0.yd.b) this.target;
                k0.ae.d entry;
                // The stored entry is read while holding the monitor k0.yd.b.m and, when n0.a
                // returns one, the n0 object, whose e is called on both the normal and the
                // throwing path.
                synchronized (k0.yd.b.m) {
                    k0.vc.f firebaseApp = installations.a_4;
                    firebaseApp.a();
                    n0 lock = n0.a(firebaseApp.a_4);
                    try {
                        entry = installations.c_3.c();
                        if (lock != null) {
                            lock.e();
                        }
                    } catch (Throwable th4) {
                        if (lock != null) {
                            lock.e();
                        }
                        throw th4;
                    }
                }
                k0.ae.d updated;
                try {
                    // REGISTER_ERROR and UNREGISTERED entries go through h; any other entry goes
                    // through c only if d_3.a accepts it, otherwise the task ends with nothing
                    // changed.
                    if (entry.f() == k0.ae.c.a.REGISTER_ERROR || entry.f() == k0.ae.c.a.UNREGISTERED) {
                        updated = installations.h(entry);
                    } else if (installations.d_3.a(entry)) {
                        updated = installations.c(entry);
                    } else {
                        return;
                    }
                } catch (k0.yd.d e2) {
                    installations.i(e2);
                    return;
                }
                installations.e(updated);
                installations.m(entry, updated);
                // This REGISTERED check runs first and is independent of the outcome chain below.
                if (updated.f() == k0.ae.c.a.REGISTERED) {
                    installations.l(((k0.ae.a) updated).b);
                }
                // REGISTER_ERROR goes to i with a new k0.yd.d, NOT_GENERATED and ATTEMPT_MIGRATION
                // go to i with the IOException below, and every other state goes to j.
                if (updated.f() == k0.ae.c.a.REGISTER_ERROR) {
                    installations.i(new k0.yd.d());
                } else if (updated.f() != k0.ae.c.a.NOT_GENERATED && updated.f() != k0.ae.c.a.ATTEMPT_MIGRATION) {
                    installations.j(updated);
                } else {
                    installations.i(new IOException("Installation ID could not be validated with the Firebase servers (maybe it was deleted). Firebase Installations will need to create a new Installation ID and auth token. Please retry your last request."));
                }
                return;
            }
        }
    }

    /**
     * type selects the branch of run; target must match that branch's cast.
     */
    public RunnableTask(Object target, int i) {
        this.type = i;
        this.target = target;
    }

    public final Object target;
    public final int type;
}
