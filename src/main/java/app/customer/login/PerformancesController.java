/*
 * Data presenter for the performances screen. onPrepare starts the active-orders request and the
 * quote-level subscription for the entry's selected period before waiting on either, so both run
 * at once. It then copies instrument names and the base currency into the PerformancesModel and
 * attaches the model's subscriber to the resulting group. onStop and onFinish detach that
 * subscriber, passing false and true respectively, all under the subscriber's lock.
 */
package app.customer.login;

import java.util.concurrent.Future;

import app.concurrent.Promise;
import app.data.DataPresenter;
import app.marketdata.DataSource;
import app.order.HistoryPeriod;
import app.order.api.Request;
import trading.event.OrderSubscriber;
import trading.event.PerformanceGroup;

public class PerformancesController extends DataPresenter {

    public PerformancesController() {
        super("controller.customer.performances");
    }


    @Override
    public final void onPrepare(final Request r) {
        try {
            PerformancesModel m = (PerformancesModel) r;

            long accountId = database.getNextId();

            HistoryPeriod selectedPeriod = m.selectedPeriod;

            Promise<DataSource> promise = queue.getActiveOrders();
            // Both requests are issued before any get(), so their waits overlap rather than add
            // up.
            Future<PerformanceGroup> future = scheduler.subscribeQuoteLevel(accountId, selectedPeriod);

            m.ratesByCode = promise.get().getInstrumentCodes();
            m.currency = promise.get().getBaseCurrency();

            OrderSubscriber subscriber = m.dataHolder;
            PerformanceGroup group = future.get();
            // The lock on the subscriber orders this attach against the detaches in onStop and
            // onFinish. A null group is still stored, but nothing is attached to it.
            synchronized (subscriber) {
                subscriber.group = group;
                if (group != null) {
                    group.addListener(subscriber);
                }
            }
        } catch (Throwable thrown) {
            // Any failure, including interruption or an execution failure from the futures, leaves
            // onPrepare unchanged and unwrapped.
            throw rethrow(thrown);
        }
    }

    @Override
    public final void onStop(Request l) {
        OrderSubscriber subscriber = ((PerformancesModel) l).dataHolder;
        synchronized (subscriber) {
            PerformanceGroup group = subscriber.group;
            if (group != null) {
                group.removeListener(subscriber, false);
                return;
            }
        }
    }

    @Override
    public final void onFinish(Request l) {
        OrderSubscriber subscriber = ((PerformancesModel) l).dataHolder;
        synchronized (subscriber) {
            PerformanceGroup group = subscriber.group;
            if (group != null) {
                group.removeListener(subscriber, true);
                return;
            }
        }
    }

    // Passes checked exceptions from the futures on without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // Never returns normally. Callers write throw rethrow(...) so the compiler sees the branch
        // end, and T is inferred as RuntimeException there.
        throw (T) thrown;
    }
}
