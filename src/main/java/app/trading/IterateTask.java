package app.trading;

import k0.model2.Option;

/**
 * Pages chart data into a trade model. 0: an INTRADAY chart shows limit.zoomLevel trading days;
 * 1: the bars before the loaded ones (one trading session more); 2: the ticks before the kept ones.
 */
public final class IterateTask extends Option {
    public final TradeController owner;
    public final OrderModel model;
    public final int kind;

    public IterateTask(TradeController owner, Object model, int kind) {
        super(true, false, false);
        this.owner = owner;
        this.model = (OrderModel) model;
        this.kind = kind;
    }

    @Override
    public final Object getValue() {
        switch (kind) {
            case 0:
                model.pageState.index = model.limit.zoomLevel;
                return owner.loadOlderItems(model);
            case 1:
                model.pageState.index++;
                return owner.loadOlderItems(model);
            default:
                owner.loadOlderTicks(model);
                return null;
        }
    }
}
