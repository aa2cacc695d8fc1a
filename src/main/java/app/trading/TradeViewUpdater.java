/*
 * Consumer whose kind picks one action on the trading screen; the value it receives is ignored.
 * Kind 0 shows a tooltip on the back image with the current contract's name and code. Kind 1 opens
 * the history view. Kinds 2 and above re-run updateOrderForm. Kinds 0 and 1 do nothing while the
 * screen is not ready, but the form update has no such check.
 */
package app.trading;

import android.content.Context;
import android.widget.ImageView;

import com.aysonsoftware.trader.ats.R;

import app.backpress.ActionRunnable;
import app.types.Consumer2;
import app.order2.Position;
import app.popup.Tooltip;

public final class TradeViewUpdater implements Consumer2 {

    public final int kind;

    public final TradingScreen owner;

    public TradeViewUpdater(TradingScreen tradingScreen, int i) {
        this.kind = i;
        this.owner = tradingScreen;
    }

    @Override
    public final void accept(Object obj) {
        switch (this.kind) {
            case 0:
                int i2 = TradingScreen.defaultCode;
                TradingScreen tradingScreen = this.owner;
                if (tradingScreen.isReady()) {
                    // A contract must already be set on the model, because a null contract makes
                    // the next line throw NullPointerException.
                    Position symbol = ((OrderModel) tradingScreen.controller.entry).getContract();
                    // The tooltip text is the display name and code joined by one space.
                    String text = symbol.displayName + " " + symbol.code;
                    ImageView imageView = tradingScreen.backImage;
                    Tooltip.Builder arrowPopup = new Tooltip.Builder(imageView);
                    arrowPopup.focusableFlag = true;
                    arrowPopup.outsideTouchable = true;
                    arrowPopup.cornerRadius = 5.0f;
                    arrowPopup.arrowResId = R.mipmap.b6;
                    Context context = arrowPopup.context;
                    arrowPopup.textColor = context.getResources().getColor(R.color.fj);
                    arrowPopup.color = context.getResources().getColor(R.color.fg);
                    arrowPopup.text = text;
                    arrowPopup.textColor = context.getResources().getColor(R.color.f_);
                    Tooltip arrowPopup2 = new Tooltip(arrowPopup);
                    // Only a popup that is not yet showing gets its attach and layout listeners
                    // and a posted show action, so a popup already showing is not registered
                    // twice.
                    if (!arrowPopup2.popup.isShowing()) {
                        arrowPopup2.anchor.addOnAttachStateChangeListener(arrowPopup2.attachListener);
                        arrowPopup2.container.getViewTreeObserver().addOnGlobalLayoutListener(arrowPopup2.layoutListener);
                        // Posting defers the action to the anchor's UI thread queue, so it runs
                        // after both listeners above are in place.
                        arrowPopup2.anchor.post(new ActionRunnable(arrowPopup2, 7));
                        return;
                    }
                    return;
                }
                return;
            case 1:
                int i3 = TradingScreen.defaultCode;
                TradingScreen tradingScreen2 = this.owner;
                if (tradingScreen2.isReady()) {
                    // If this null reaches HistoryView.setupEntry as the request, a fresh
                    // OrderTypeHolder is created there.
                    tradingScreen2.showOnUiThread(HistoryView.HISTORY_VIEW_KEY, null);
                    return;
                }
                return;
            case 2:
                int i4 = TradingScreen.defaultCode;
                // Runs without the readiness check that kinds 0 and 1 make.
                this.owner.updateOrderForm();
                return;
            default:
                int i5 = TradingScreen.defaultCode;
                this.owner.updateOrderForm();
                return;
        }
    }
}
