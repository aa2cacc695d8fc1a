package app.subscription.ui;

import com.aysonsoftware.trader.ats.R;

import app.format2.NumberFormatter;
import app.mvp.BasePage;
import app.order.ResultCode;
import app.purchase.PurchaseResult;
import app.res.ResourceUtils;
import app.trading.SubscriptionFragment;
import app.concurrent.Promise;

/**
 * Shows the purchase outcome in a confirm dialog once the purchase call reports back.
 */
public final class ConfirmDialogAction extends BasePage.ResultCallback {
    public final SubscriptionPurchaseScreen owner;

    public ConfirmDialogAction(final SubscriptionPurchaseScreen owner, final SubscriptionFragment fragment) {
        fragment.super(true);
        this.owner = owner;
    }

    @Override
    public final void onValueChanged(ResultCode status, Object data) {
        // data must be a PurchaseResult, or this cast fails.
        final PurchaseResult balance = (PurchaseResult) data;
        final boolean ok = balance.isSuccess();

        final String messageFormat = NumberFormatter.enumLabel(balance.getAsset(), "---");
        final String title = ResourceUtils.getString(R.string.a11);
        final String positiveText = ResourceUtils.getString(ok ? R.string.e1 : R.string.dz);
        // On success the message is the fixed a11 string; on failure it is the label of the
        // result's asset.
        final String text = ok ? title : messageFormat;

        final Promise<Boolean> dialogResult = owner.page.showConfirm(positiveText, text);

        ((Promise) dialogResult).addCallback(
                new ConfirmCallback(this, ok)
        );
    }
}
