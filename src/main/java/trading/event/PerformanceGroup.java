/*
 * Caches performance data for one account and history period, shared by the OrderSubscribers
 * registered on it. applyReport copies a PerformanceResponse into the group, replacing the
 * performance, the date-indexed return and risk maps and the instrument statistics, and marks the
 * group valid. When the last subscriber leaves with unsubscribe set, the group turns invalid and
 * asks its TradingService2 to drop the quote-level subscription for that account and period.
 */
package trading.event;

import java.util.concurrent.ConcurrentSkipListMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicReference;

import app.collect.ObjectList;
import app.trading.model.AccountPerformance;
import app.trading.model.DailyReturn;
import app.trading.model.DateRatio;
import app.trading.model.InstrumentPosition;
import app.order.HistoryPeriod;
import app.trading2.TradingService2;
import app.task2.Expirable;
import k0.thread.ListUtils;

public final class PerformanceGroup extends Expirable {

    public final CopyOnWriteArrayList<OrderSubscriber> listeners = new CopyOnWriteArrayList<>();

    public final AtomicReference<AccountPerformance> performance = new AtomicReference<>();
    public volatile ConcurrentSkipListMap risks;
    public volatile ConcurrentSkipListMap roimdds;
    public ObjectList<InstrumentPosition> statistics;


    public final long accountId;
    public final TradingService2 source;

    public final HistoryPeriod calendar;


    public PerformanceGroup(long accountId, HistoryPeriod calendar, TradingService2 source) {
        // The group's key comes from calendar.encode(accountId), so a null calendar throws
        // NullPointerException here before any field is set.
        super(calendar.encode(accountId), 0);
        this.accountId = accountId;
        this.source = source;
        this.risks = new ConcurrentSkipListMap<>();
        this.calendar = calendar;
        this.roimdds = new ConcurrentSkipListMap<>();
    }


    public final void applyReport(PerformanceResponse report) {
        touch();
        valid = true;
        performance.set(report.getPerformance());
        // Both maps are reassigned to whatever indexByDate returns rather than being updated in
        // place.
        roimdds = DailyReturn.indexByDate(report.getRoimdds());
        risks = DateRatio.indexByDate(report.getRisks());
        statistics = ListUtils.asWrapper(report.getInstrumentStatistics());
    }

    /**
     * addListener ignores null and already-registered subscribers, so each subscriber appears at
     * most once.
     */
    public synchronized final void addListener(OrderSubscriber r) {
        if (r != null && !listeners.contains(r))
            listeners.add(r);
    }

    // Once the last listener leaves, the source subscription is dropped if asked.
    public synchronized final void removeListener(OrderSubscriber r, boolean unsubscribe) {
        if (r != null && listeners.remove(r) && listeners.isEmpty() && unsubscribe) {
            valid = false;
            source.unsubscribeQuoteLevel(accountId, calendar);
        }
    }

}
