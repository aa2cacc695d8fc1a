package app.order.panel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import app.order.StopType;
import app.state.LifecycleEvent;
import app.trading.OrderModel;
import app.trading.TradingScreen;

/**
 * The trade screen's order footer: two radio buttons pick the order kind (limit/market or TP/SL
 * and conditional), above the limit form (OrderPanelView3) and the TP/SL form (OrderFormView).
 * The children are found by type once inflated; the screen sets itself as orderController.
 */
public class OrderTypeSelector extends LinearLayout {

    public TradingScreen orderController;
    public RadioButton buyButton;
    public RadioButton sellButton;
    public OrderPanelView3 tpSlPanel;
    public OrderFormView pricePanel;

    public OrderTypeSelector(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        bindChildren(this);
        if (tpSlPanel != null) tpSlPanel.session = this;
        if (pricePanel != null) pricePanel.host = this;
        if (buyButton != null) buyButton.setOnClickListener(v -> setStopType(StopType.MKT_LMT, true));
        if (sellButton != null) sellButton.setOnClickListener(v -> setStopType(StopType.TP_SL, true));
    }

    private void bindChildren(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof OrderPanelView3) {
                tpSlPanel = (OrderPanelView3) child;
            } else if (child instanceof OrderFormView) {
                pricePanel = (OrderFormView) child;
            } else if (child instanceof RadioButton) {
                if (buyButton == null) buyButton = (RadioButton) child;
                else sellButton = (RadioButton) child;
            } else if (child instanceof ViewGroup) {
                bindChildren((ViewGroup) child);
            }
        }
    }

    /** Shows the spec's order kind on the buttons; REDRAW also rewrites their titles. */
    public final void refreshState(LifecycleEvent event) {
        if (orderController == null || !orderController.isReady()) return;
        final StopType type = ((OrderModel) orderController.controller.entry).orderSpec.stopType;
        setStopType(type, false);
    }

    /**
     * Checks the button of this order kind and rewrites the titles. With request, the kind is
     * stored in the order spec and the screen refreshes, so the forms follow it.
     */
    public final void setStopType(StopType type, boolean request) {
        if (buyButton != null) {
            buyButton.setText(StopType.MKT_LMT.getText());
            buyButton.setChecked(type == null || type == StopType.MKT_LMT);
        }
        if (sellButton != null) {
            sellButton.setText(StopType.TP_SL.getText());
            sellButton.setChecked(type == StopType.TP_SL || type == StopType.TRIGGER);
        }
        if (request && orderController != null && orderController.isReady()) {
            final OrderModel model = (OrderModel) orderController.controller.entry;
            model.orderSpec.stopType = type;
            model.orderSpec.valid = true;
            orderController.onLifecycleEvent(LifecycleEvent.REFRESH);
        }
    }
}
