package app.trading;

import app.pricing.chart.QuotationController;
import app.pricing.chart.QuotationState;
import app.customer.login.AccessState;
import app.customer.login.CustomerAccessController;
import k0.model2.Option;

/**
 * A subscription step run on a presenter's executor; the kind picks the step.
 * Kind 0 buys market-data subscriptions; kind 4 renews the quote subscription of the quotes screen.
 */
public final class SubscriptionTask extends Option {
    public final Object target;
    public final Object model;
    public final int kind;

    public SubscriptionTask(Object target, Object model, int kind) {
        super(true, false, false);
        this.target = target;
        this.model = model;
        this.kind = kind;
    }

    @Override
    public final Object getValue() {
        switch (kind) {
            case 0:
                // The market-data subscription purchase of the selected levels.
                return ((SubscriptionController) target).purchase((java.util.List) model);
            case 2:
                // The access history's next page (the list reached its end).
                ((CustomerAccessController) target).loadCustomerData((AccessState) model, true);
                return Boolean.TRUE;
            case 4:
            default:
                ((QuotationController) target).updateSelection((QuotationState) model, false);
                return Boolean.TRUE;
        }
    }
}
