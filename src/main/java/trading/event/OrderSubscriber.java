/*
 * Forwards order reports to a ReportFragment listener when one is set; create returns the
 * subscriber itself, and the group field is only held here.
 */
package trading.event;

import app.customer.login.ReportFragment;
import app.types.Factory;

public class OrderSubscriber implements OrderListener, Factory {

    public volatile PerformanceGroup group;

    public volatile ReportFragment listener;


    @Override
    public final Object create() {
        return this;
    }

    @Override
    public final void onOrder(PerformanceResponse report) {
        ReportFragment f = listener;
        if (f != null) f.onOrder(report);
    }

}
