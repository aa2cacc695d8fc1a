package app.trading;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;

import app.activity.base.BaseActivity;
import app.customer.login.CaptchaLoader;
import app.customer.login.CustomerFormFragment;
import app.customer.login.CustomerReportController;
import app.customer.login.ListScreenFragment;
import app.customer.login.LoginController;
import app.customer.login.LoginState;
import app.customer.login.ReportRefreshCallback;
import app.customer.login.ReportState;
import app.customer.login.SubmitCallback;
import app.data.DataPresenter;
import app.data.SaveTask;
import app.settings.ui.IndicatorSettingController;
import app.settings.ui.IndicatorSettingState;
import app.settings.ui.OrderToggleFragment;
import app.settings.ui.ReloadCallback;
import app.settings.ui.SymbolSettingsView;
import app.settings.ui.TabbedSettingsFragment;
import app.ui.util.ActivityUtils;
import app.screens.UtilityMenuFragment;
import app.view.manager.ViewKeys;
import com.aysonsoftware.trader.ats.R;
import app.order.Direction;
import app.order.OffsetFlag;
import app.order.panel.OrderBookView;
import app.order.panel.OrderPanelView2;
import app.sort.ExpandableTradeView;
import cn.zaldetec.krampus.mid.app.mvc.main.trading.support.layout.PositionSummaryLayout2;
import k0.model2.Option;
import app.state.LifecycleEvent;
import app.types.Consumer2;

/**
 * Click handler of several views; kind picks the branch, and target must be the type that branch
 * casts to. 1: a depth price fills the chart ticket. 2: the order history loads its next page.
 * 3: the depth view shows only the buy side. 4: today's orders load their next page.
 * 6: the quick ticket closes the lots held on the side its side view shows. 12: the chart's limit
 * ticket buys. 13: the chart's TP/SL panel closes the lots held. 14: the depth list expands or
 * collapses.
 */
public final class ActionHandler implements Consumer2 {
    public final Object target;
    public final int kind;
    public java.math.BigDecimal price;

    public ActionHandler(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    /** 1: a depth row's price tapped on the chart screen fills the limit ticket's price. */
    public ActionHandler(app.trade.rows.LevelAdapter target, java.math.BigDecimal price) {
        this(target, 1);
        this.price = price;
    }

    @Override
    public final void accept(Object event) {
        switch (kind) {
            case 1: {
                android.view.ViewParent parent = ((app.trade.rows.LevelAdapter) target).recyclerView.getParent();
                while (parent != null && !(parent instanceof ExpandableTradeView)) parent = parent.getParent();
                if (price != null && parent instanceof ExpandableTradeView && ((ExpandableTradeView) parent).tradeModel != null
                        && ((ExpandableTradeView) parent).tradeModel.limitPanel != null) {
                    ((ExpandableTradeView) parent).tradeModel.limitPanel.priceInput.setValue(price);
                }
                return;
            }
            case 2: {
                // The order history reached its end: the next page is loaded.
                final TradingPageFragment page = ((cn.zaldetec.krampus.mid.app.mvc.main.trading.support.layout.OrderListLayout) target).controller;
                if (page != null) page.iterateOrders();
                return;
            }
            case 3: {
                final OrderBookView view = (OrderBookView) target;
                view.selectedSide = Direction.BUY;
                view.onEvent(LifecycleEvent.REFRESH);
                return;
            }
            case 4: {
                final PositionSummaryLayout2 layout = (PositionSummaryLayout2) target;
                final TradingScreen screen = layout.presenter;
                if (screen == null || !screen.isReady()) return;
                final OrderModel model = (OrderModel) screen.controller.entry;
                final TradeController controller = (TradeController) screen.controller.getOwner();
                screen.showProgress();
                controller.submitTask("iterate", model, new Option(true, false, false) {
                    @Override
                    public Object getValue() {
                        controller.refreshPrice(model, true);
                        return null;
                    }
                }).then(new SubmitOrderCallback(screen, model, controller));
                return;
            }
            case 6: {
                final OrderPanelView2 panel = (OrderPanelView2) target;
                final Direction held = (Direction) panel.sideView.getTag();
                // The close order goes on the side opposite the held one; an untagged side view
                // sends nothing.
                if (held != null && panel.presenter != null && panel.presenter.presenter != null) {
                    panel.presenter.presenter.placeOrder(panel.buildOrder(held.opposite(), OffsetFlag.CLOSE));
                }
                return;
            }
            case 7:
                // The subscription history reached its end: the next page.
                ((app.subscription.ui.SubscriptionHistoryFragment) target).refreshHistory(true);
                return;
            case 14: {
                final ExpandableTradeView view = (ExpandableTradeView) target;
                final boolean expanded = !Boolean.TRUE.equals(view.arrowIcon.getTag());
                view.arrowIcon.setTag(expanded);
                view.setExpanded(expanded);
                return;
            }
            case 8: {
                // The menu's deposit button opens the deposit page like the deposit menu entry.
                final UtilityMenuFragment fragment = (UtilityMenuFragment) target;
                final String url = fragment.buildDepositUrl(ViewKeys.deposit, null);
                if (!k0.thread.StringUtils.isEmpty(url)) {
                    fragment.showWebViewDialog(ViewKeys.deposit, url, R.string.a5x);
                } else {
                    fragment.requestData(R.string.a60, R.string.a5j);
                }
                return;
            }
            case 9: {
                // Login submit: the remember boxes decide what is kept once the login succeeds.
                final CustomerFormFragment fragment = (CustomerFormFragment) target;
                if (fragment.isReady()) {
                    final LoginState state = (LoginState) fragment.controller.entry;
                    final LoginController controller = (LoginController) fragment.controller.getOwner();
                    state.saveLogin = fragment.firstCheckBox.isChecked();
                    state.savePassword = fragment.secondCheckBox.isChecked();
                    fragment.showProgress();
                    controller.submitTask("login", state, new CaptchaLoader(controller, state,
                            fragment.primaryField.getText().toString(), fragment.secondaryField.getText().toString(),
                            state.captchaId, fragment.middleField.getText().toString())).then(new SubmitCallback(fragment, state));
                }
                return;
            }
            case 10: {
                // Report list reached its end: the next page is loaded into a copy, which then becomes the state.
                final ListScreenFragment fragment = (ListScreenFragment) target;
                if (fragment.isReady()) {
                    final ReportState model = (ReportState) fragment.controller.entry.create();
                    final CustomerReportController controller = (CustomerReportController) fragment.controller.getOwner();
                    controller.submitTask("iterate", model, new ComputeTask(controller, model, 2)).then(new ReportRefreshCallback(fragment, model));
                }
                return;
            }
            case 15: {
                // Indicator settings saved for the current account, then the screen goes back.
                final TabbedSettingsFragment fragment = (TabbedSettingsFragment) target;
                if (fragment.isReady()) {
                    final IndicatorSettingState state = (IndicatorSettingState) fragment.controller.entry;
                    final DataPresenter controller = (IndicatorSettingController) fragment.controller.getOwner();
                    fragment.showProgress();
                    controller.submitTask("save", state, new SaveTask(controller, state.settings, 15)).then(new ReloadCallback(fragment));
                }
                return;
            }
            case 16: {
                // The push description opens the system's notification settings of this app.
                final SymbolSettingsView view = (SymbolSettingsView) target;
                final BaseActivity activity = view.activity;
                if (!ActivityUtils.isHostFinishedOrDestroyed(activity)) {
                    final Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                    intent.putExtra(Settings.EXTRA_APP_PACKAGE, activity.getPackageName());
                    try {
                        activity.startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        activity.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.fromParts("package", activity.getPackageName(), null)));
                    }
                }
                return;
            }
            case 17: {
                // The colour scheme row opens or closes the two scheme cards.
                final OrderToggleFragment fragment = (OrderToggleFragment) target;
                final boolean open = fragment.contentLayout.getVisibility() != View.VISIBLE;
                fragment.contentLayout.setVisibility(open ? View.VISIBLE : View.GONE);
                if (fragment.stateIcon != null) {
                    fragment.stateIcon.setSelected(open);
                }
                return;
            }
            case 12: {
                // The chart's limit ticket: a buy order that opens a position (its sell is TaskDispatcher 14).
                final app.sort.OrderTicketView view = (app.sort.OrderTicketView) target;
                view.presenter.submitOrder(view.buildOrder(Direction.BUY, OffsetFlag.OPEN));
                return;
            }
            case 13: {
                // The close badge of the chart's TP/SL panel: the level closes the lots held.
                final app.sort.OrderPanel panel = (app.sort.OrderPanel) target;
                final Direction close = panel.resolveSide();
                if (close != null && (panel.closeSide != close || panel.orderKind != OffsetFlag.CLOSE)) {
                    panel.closeSide = close;
                    panel.setSideAndType(close, OffsetFlag.CLOSE);
                }
                return;
            }
            default:
        }
    }
}
