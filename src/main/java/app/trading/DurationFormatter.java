/*
 * A single callback object whose meaning depends on the interface it is called through. target and
 * argument are cast differently in each method, so an instance must be built with the pair that
 * matches the one method it will serve. onResult sends an order choice to a TradeFragment, accept
 * and onComplete settle a Promise, and get formats a millisecond duration for a ReportFragment.
 */
package app.trading;

import java.math.BigDecimal;
import java.math.RoundingMode;

import app.api.SystemApiClient;
import app.concurrent.Promise;
import trader.order.detail.PositionDetailState;
import app.presenter.DialogPresenter;
import app.system.ComponentFactory;
import app.format2.HalfUpFormatter;
import app.trading.model.OrderRequest;
import app.order.ResultCode;
import app.pricing.chart.TradeFragment;
import app.customer.login.ReportFragment;
import app.types.PairConsumer;
import app.types.Provider;

public final class DurationFormatter implements PairConsumer, Promise.Callback, Provider, DialogPresenter {

    public final Object target;
    public final Object argument;

    public DurationFormatter(Object evm, Object arg) {
        this.target = evm;
        this.argument = arg;
    }

    @Override
    public void onResult(Object entry) {
        // A PositionOptions result deletes the order. Any other result is treated as a
        // PositionDetailState and modifies the order. Both paths pass the chosen enabled flag.
        if (entry instanceof trader.order.detail.PositionOptions) {
            ((TradeFragment) this.target).deleteOrder((OrderRequest) this.argument,
                    ((trader.order.detail.PositionOptions) entry).enabled);
            return;
        }
        ((TradeFragment) this.target).modifyOrder(
                (OrderRequest) this.argument,
                ((PositionDetailState) entry).enabled);
    }

    @Override
    public void accept(Object t, Object u) {
        Promise promise = (Promise) this.argument;
        // The first value becomes the promise's result code before completion, and the second
        // value is ignored.
        promise.value = (ResultCode) t;
        promise.complete();
    }

    @Override
    public void onComplete(Promise deferred) {
        SystemApiClient client = (SystemApiClient) this.target;
        Promise promise = (Promise) this.argument;
        try {
            // get rethrows the deferred's failure, so the logged-out flag is set only on success.
            // Any Throwable fails the outer promise instead.
            deferred.get();
            client.setLoggedOut(true);
            promise.complete();
        } catch (Throwable e) {
            promise.fail(e);
        }
    }

    @Override
    public Object get() {
        String str = ((ReportFragment) this.target).dayUnit;
        HalfUpFormatter computeScaledInt = ((ReportFragment) this.target).numberFormatter;

        // A null duration shows dashes followed by the day unit.
        if (this.argument == null) {
            return ComponentFactory.concatStrings("---", str);
        }

        // Picks the largest unit that reaches at least one. For example, 5400000 ms gives 0.0625
        // days, so it falls to hours: 1.5, rounded HALF_UP to one decimal and followed by
        // hourUnit.
        float dAys = ((Long) this.argument).longValue() / 8.64E7f;
        if (dAys >= 1.0f) {
            return computeScaledInt.formatScaled(BigDecimal.valueOf(dAys).setScale(1, RoundingMode.HALF_UP), 1) + str;
        }
        float hours = ((Long) this.argument).longValue() / 3600000.0f;
        if (hours >= 1.0f) {
            return computeScaledInt.formatScaled(BigDecimal.valueOf(hours).setScale(1, RoundingMode.HALF_UP), 1) + ((ReportFragment) this.target).hourUnit;
        }
        float minutes = ((Long) this.argument).longValue() / 60000.0f;
        if (minutes >= 1.0f) {
            return computeScaledInt.formatScaled(BigDecimal.valueOf(minutes).setScale(1, RoundingMode.HALF_UP), 1) + ((ReportFragment) this.target).minuteUnit;
        }
        // Anything under a minute is shown in seconds. For example, 2500 ms gives 2.5 with
        // secondUnit, and 0 ms gives 0.0.
        return computeScaledInt.formatScaled(BigDecimal.valueOf(((Long) this.argument).longValue() / 1000.0f).setScale(1, RoundingMode.HALF_UP), 1) + ((ReportFragment) this.target).secondUnit;
    }
}
