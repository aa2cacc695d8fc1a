/*
 * Takes the reply to a subscription purchase request and shows a result dialog through the
 * purchase screen's controller. It then attaches a ConfirmCallback that navigates back only when
 * the result succeeded.
 */
package app.subscription.ui;

import com.aysonsoftware.trader.ats.R;

import app.format2.NumberFormatter;
import app.data.ComponentBase;
import app.order.ResultCode;
import app.result.ResponseResult;
import app.res.ResourceUtils;
import app.trading.SubscriptionFragment;
import app.concurrent.Promise;

public final class ConfirmDialogAction extends ComponentBase.ResultCallback {
    public final SubscriptionPurchaseScreen owner;

    public ConfirmDialogAction(final SubscriptionPurchaseScreen owner, final SubscriptionFragment fragment) {
        // This is a qualified superclass constructor call: ResultCallback is an inner class, so
        // the given fragment becomes its enclosing instance.
        fragment.super(true);
        this.owner = owner;
    }

    @Override
    public final void onValueChanged(ResultCode status, Object data) {
        // data must be a ResponseResult, or this cast fails.
        final ResponseResult balance = (ResponseResult) data;
        final boolean ok = balance.getResult().isSuccess();

        // On success the dialog shows the fixed a11 text with button e1. On failure it shows the
        // result's enum label, or "---" when there is no label, with button dz.
        final String messageFormat = NumberFormatter.enumLabel(balance.getResult(), "---");
        final String title = ResourceUtils.getString(R.string.a11);
        final String positiveText = ResourceUtils.getString(ok ? R.string.e1 : R.string.dz);
        final String text = ok ? title : messageFormat;

        // The callback ignores the dialog's outcome and acts on ok alone. Back navigation
        // therefore follows a successful result whichever option the user picks.
        final Promise<Boolean> dialogResult = owner.controller.queryOptions(positiveText, text);

        ((Promise) dialogResult).addCallback(
                new ConfirmCallback(this, ok)
        );
    }
}
