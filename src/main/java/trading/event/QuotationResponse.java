/*
 * Event carrying a list of exchange levels and a UsageLimit quotation type; toString joins the
 * simple class name with brackets through ComponentFactory.concat.
 */
package trading.event;

import java.util.List;

import app.system.ComponentFactory;
import app.trading.model.ExchangeLevel;
import app.order.UsageLimit;
import app.task2.Event;

public class QuotationResponse extends Event {

    private List<ExchangeLevel> levels;
    private UsageLimit quotationType;


    public QuotationResponse() {}


    public final List<ExchangeLevel> getLevels() {
        return levels;
    }

    public final UsageLimit getQuotationType() {
        return quotationType;
    }

    @Override
    public final String toString() {
        return ComponentFactory.concat(getClass().getSimpleName(), "[", "]");
    }

}
