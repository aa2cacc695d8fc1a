/*
 * Event carrying an account's performance, its instrument statistics, its risk ratios and its
 * daily returns, each read through a getter that returns null until set.
 */
package trading.event;

import java.util.List;

import app.trading.model.AccountPerformance;
import app.trading.model.DailyReturn;
import app.trading.model.DateRatio;
import app.trading.model.InstrumentPosition;
import app.task2.Event;
import k0.thread.ListUtils;

public class PerformanceResponse extends Event {

    private List<InstrumentPosition> instrumentStatistics;
    private AccountPerformance performance;
    private List<DateRatio> risks;
    private List<DailyReturn> roimdds;


    public PerformanceResponse() {}


    public final List<InstrumentPosition> getInstrumentStatistics() {
        return instrumentStatistics;
    }

    public final AccountPerformance getPerformance() {
        return performance;
    }

    /**
     * Reports the attached performance's account id, or 0 when no performance is attached, so
     * callers never get a null for a missing report.
     */
    public final long getValue() {
        AccountPerformance o = this.performance;
        return (o != null) ? o.getAccountId() : 0;
    }

    public final List<DateRatio> getRisks() {
        return risks;
    }

    public final List<DailyReturn> getRoimdds() {
        return roimdds;
    }

    /**
     * Produces only the simple class name in empty brackets, for example PerformanceResponse[].
     */
    @Override
    public final String toString() {
        StringBuilder buffer = new StringBuilder(getClass().getSimpleName()).append("[");
        ListUtils.sizeOf(instrumentStatistics);
        ListUtils.sizeOf(risks);
        ListUtils.sizeOf(roimdds);
        buffer.append("]");
        return buffer.toString();
    }
    
}
