/*
 * Routes click callbacks to one of eighteen actions chosen at construction: kind values 0 through
 * 16 each select a case in accept, and any other value falls to the default branch. In each
 * branch, target is cast to the screen, view or holder that branch expects, so a kind paired with
 * the wrong target type fails with ClassCastException at the first cast. Most branches first check
 * isReady on the target fragment and otherwise ignore the click. Many branches finish
 * asynchronously, by posting to the main thread or chaining a callback onto a Promise from a
 * controller, so their visible effect arrives after accept returns.
 */
package app.trading;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.aysonsoftware.trader.ats.R;

import app.trading.model.AccountSnapshot;
import app.trading.model.Order;
import app.trading.model.OrderRequest;
import app.order.api.Screen;
import app.model2.Broker;
import app.pricing.chart.ChartDataListener;
import app.pricing.chart.PricingChartState;
import app.pricing.chart.PricingChartView;
import app.pricing.chart.TradeFragment;
import app.pricing.chart.TradeTabsFragment;
import app.collect.ObjectList;
import app.ui.model.SimpleConfig;
import app.ui.controls.ButtonGroupView;
import app.customer.login.CustomerAccessView;
import app.customer.login.PerformancesViewController;
import app.customer.login.ReportFragment;
import app.presenter.DialogPresenter;
import ui.fragment.ControllerFragment;
import app.model.lines.GestureEvent;
import app.thread.MainThread;
import app.data.LoadTask;
import app.ui.options.OptionListFragment;
import app.order.Direction;
import app.order.Exchange;
import app.order.OffsetFlag;
import app.order.SettingsFlags;
import app.order.SkipMode;
import app.order.panel.OrderPanelView2;
import app.popup.DialogTask;
import trader.order.detail.PositionDetailBaseFragment;
import trader.order.detail.PositionOptions;
import app.order2.OrderSettings;
import app.order2.TradingPreferences;
import k0.quote2.QuoteListScreen;
import app.res.ResourceUtils;
import app.ui.trades.TradeRowView;
import app.screens.OrderListFragment;
import app.screens.UtilityMenuFragment;
import app.screens.UtilityMenuState;
import app.screens.WebFragment;
import app.settings.ui.ConfirmSettingController;
import app.settings.ui.OrderToggleFragment;
import app.settings.ui.OrderTypeSettingsView;
import app.settings.ui.PasswordController;
import app.settings.ui.PasswordDataProvider;
import app.settings.ui.PasswordState;
import app.settings.ui.PasswordSubmitListener;
import app.settings.ui.RefreshCallback;
import app.settings.ui.QuotesSettingController;
import app.settings.ui.QuotesSettingState;
import app.settings.ui.SettingsDialogFragment;
import app.settings.ui.SettingsFormFragment;
import app.settings.ui.DismissCallback;
import app.data.FragmentHost;
import app.data.SaveTask;
import app.settings.ui.SettingsState;
import app.sort.OrderPanel;
import app.sort.SortMenuHolder;
import app.state.Header.ScreenSlot;
import app.types.Consumer2;
import k0.thread.ListUtils;
import k0.thread.StringUtils;
import app.ui.util.ViewUtils;
import cn.zaldetec.krampus.mid.app.mvc.main.trading.support.layout.BalanceSummaryLayout;
import app.concurrent.Promise;

public final class ClickDispatcher implements Consumer2 {
    // Selects which action accept performs on the target.
    public final int kind;
    /**
     * Its runtime type must match what the case for kind casts it to; nothing checks this when the
     * dispatcher is built.
     */
    public final Object target;

    /**
     * The target comes first and the kind second, the reverse of the field order above.
     */
    public ClickDispatcher(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void accept(Object obj) {
        // The obj argument is read only in case 5; every other case works solely from target.
        switch (this.kind) {
            case 0: {
                // Opens the pricing chart for the contract of the screen's current order model,
                // and only when the screen is ready.
                ControllerFragment tradingScreen = (TradingScreen) this.target;
                if (tradingScreen.isReady()) {
                    PricingChartState pricingChartState = new PricingChartState();
                    // The chart state carries only the contract id; every other field keeps its
                    // default.
                    pricingChartState.contractId = ((OrderModel) tradingScreen.controller.entry).contractId;
                    tradingScreen.showOnUiThread(PricingChartView.VIEW_ID, pricingChartState);
                }
                return;
            }
            case 1: {
                PositionDetailBaseFragment positionDetailBaseFragment = (PositionDetailBaseFragment) this.target;
                positionDetailBaseFragment.hide();
                // hide runs before the toggle is read, and enabled is the inverse of the
                // checkbox. A null presenter leaves the options updated but never applied.
                positionDetailBaseFragment.options.enabled = !positionDetailBaseFragment.toggle.isChecked();
                DialogPresenter dialogPresenter = positionDetailBaseFragment.presenter;
                if (dialogPresenter != null) {
                    dialogPresenter.onResult(positionDetailBaseFragment.options);
                }
                return;
            }
            case 2: {
                BalanceSummaryLayout balanceSummaryLayout = (BalanceSummaryLayout) this.target;
                // The click is ignored unless the presenter is non-null, ready and has full
                // access.
                TradingScreen tradingScreen = balanceSummaryLayout.presenter;
                if (tradingScreen != null && tradingScreen.isReady() && tradingScreen.hasFullAccess()) {
                    // With the cancel-all confirmation off, all orders are cancelled without a
                    // prompt. Otherwise a confirmation dialog comes first, and OrderConfirmAction
                    // acts on the answer.
                    if (!((OrderModel) tradingScreen.controller.entry).itemGroup.batch.getConfirm().isBit128()) {
                        tradingScreen.cancelAllOrders(false);
                    } else {
                        PositionOptions positionOptions = new PositionOptions();
                        // count receives a string resource id here rather than a numeric count.
                        positionOptions.count = R.string.yo;
                        tradingScreen.orderDialogs.bind(positionOptions, new OrderConfirmAction(tradingScreen, null, 4));
                    }
                }
                return;
            }
            case 3: {
                OrderPanelView2 orderPanelView2 = (OrderPanelView2) this.target;
                // No readiness check is made, so both presenter links must be non-null when this
                // case runs.
                TradingScreen screen = orderPanelView2.presenter.presenter;
                OffsetFlag offsetFlag = OffsetFlag.OPEN;
                // The sell order is built with the OPEN offset flag and passes through
                // placeOrder before anything is sent.
                screen.placeOrder(orderPanelView2.buildOrder(Direction.SELL, offsetFlag));
                return;
            }
            case 4: {
                UtilityMenuFragment utilityMenuFragment = (UtilityMenuFragment) this.target;
                if (utilityMenuFragment.isReady()) {
                    UtilityMenuState utilityMenuState = (UtilityMenuState) utilityMenuFragment.controller.entry;
                    OptionListFragment optionListFragment = utilityMenuFragment.webState;
                    LinearLayout linearLayout = utilityMenuFragment.supportLayout;
                    Broker broker = utilityMenuState.account;
                    // The dialog task is posted rather than run inline, so it opens after accept
                    // returns, using the broker from the menu state.
                    MainThread.post(new DialogTask(optionListFragment, linearLayout, broker, 5));
                }
                return;
            }
            case 5: {
                ControllerFragment orderListFragment = (OrderListFragment) this.target;
                // obj must be the clicked tab view, and its tag must hold the tab object whose
                // item names the screen to show.
                View view = (View) obj;
                k0.nc.e.e_2 tab = (k0.nc.e.e_2) view.getTag();
                SimpleConfig.Item item = (SimpleConfig.Item) tab.item;
                Screen findScreen = orderListFragment.activity.findScreen(ScreenSlot.TAB);
                // The switch happens only when a tab screen exists and the item's style differs
                // from its id. For example, clicking the tab whose style equals the current screen
                // id does nothing.
                if (findScreen != null && item != null && item.style != findScreen.getId()) {
                    orderListFragment.showOnUiThread(item.style, null);
                    tab.b();
                }
                return;
            }
            case 6: {
                WebFragment webFragment = (WebFragment) this.target;
                // The whole action is skipped when the web view is absent.
                if (webFragment.webView != null) {
                    // The follow-up action runs only after teardown completes. The cast assumes
                    // request returns a Promise.
                    Promise deferred = webFragment.controller.request();
                    // The web view is checked again inside the posted runnable because it may have
                    // been cleared by the time the promise settles and the post runs.
                    Promise.Callback fragmentAction = p -> MainThread.post(() -> { if (webFragment.webView != null) webFragment.webView.reload(); });
                    ((Promise) deferred).then(fragmentAction);
                }
                return;
            }
            case 7: {
                ReportFragment reportFragment = (ReportFragment) this.target;
                if (reportFragment.isReady()) {
                    // Visibility 0 is View.VISIBLE and 4 is View.INVISIBLE, so the hidden chart
                    // keeps its layout space. Example: with the pie showing, the pie becomes 4,
                    // the combined chart 0, and the tag becomes false.
                    boolean pieVisible = reportFragment.pieChart.getVisibility() == 0;
                    ViewUtils.setVisibilityIfChanged(reportFragment.pieChart, pieVisible ? 4 : 0);
                    ViewUtils.setVisibilityIfChanged(reportFragment.combinedChart, pieVisible ? 0 : 4);
                    ImageView favoriteButton = reportFragment.favoriteButton;
                    // pieShown is the state after this click, the opposite of what was visible
                    // before it.
                    Boolean pieShown = !pieVisible;
                    Object tag = favoriteButton.getTag();
                    // Only swap the image when the state stored in the tag changes.
                    if (tag == null || !tag.equals(pieShown)) {
                        favoriteButton.setTag(pieShown);
                        favoriteButton.setImageResource(pieShown ? R.mipmap.aa : R.mipmap.ad);
                    }
                }
                return;
            }
            case 8: {
                TradeRowView tradeRowView = (TradeRowView) this.target;
                ControllerFragment controllerFragment = tradeRowView.dataSource;
                // With no data source, the click is dropped.
                if (controllerFragment != null) {
                    controllerFragment.showOnUiThread(PerformancesViewController.VIEW_ID, null);
                }
                return;
            }
            case 9: {
                TradeTabsFragment tradeTabsFragment = (TradeTabsFragment) this.target;
                if (tradeTabsFragment.isReady()) {
                    PopupWindow popupWindow = tradeTabsFragment.popupHolder.popup;
                    // An open popup is closed here, so the check at the next step finds it closed
                    // and opens it again. For example, if the popup is showing, it is dismissed,
                    // then shown again under the menu icon.
                    if (popupWindow != null && popupWindow.isShowing()) {
                        SortMenuHolder sortMenuHolder = tradeTabsFragment.popupHolder;
                        PopupWindow popupWindow2 = sortMenuHolder.popup;
                        if (popupWindow2 != null && popupWindow2.isShowing()) {
                            sortMenuHolder.popup.dismiss();
                        }
                    }
                    PopupWindow popupWindow3 = tradeTabsFragment.popupHolder.popup;
                    if (popupWindow3 == null || !popupWindow3.isShowing()) {
                        SortMenuHolder sortMenuHolder2 = tradeTabsFragment.popupHolder;
                        ImageView imageView = tradeTabsFragment.menuIcon;
                        PopupWindow popupWindow4 = sortMenuHolder2.popup;
                        if (popupWindow4 == null || !popupWindow4.isShowing()) {
                            // sortHost is assigned just before it is tested, so the adapter refill
                            // below always runs when the menu opens.
                            sortMenuHolder2.sortHost = tradeTabsFragment;
                            sortMenuHolder2.popup.showAsDropDown(imageView);
                            if (sortMenuHolder2.sortHost != null) {
                                SortMenuHolder.ItemAdapter adapter = sortMenuHolder2.adapter;
                                Exchange[] exchanges = Exchange.allExchanges;
                                ObjectList exchangeList = new ObjectList<>(exchanges);
                                // The adapter's items are replaced with every exchange each time
                                // the menu opens, then the list is redrawn.
                                ListUtils.replaceAll(adapter.items, exchangeList);
                                adapter.refresh();
                            }
                        }
                    }
                }
                return;
            }
            case 10: {
                OrderPanel orderPanel = (OrderPanel) this.target;
                // The id of the stored gesture event is used as the order id to look up.
                GestureEvent gestureEvent = orderPanel.order;
                if (gestureEvent != null) {
                    TradeFragment tradeFragment = orderPanel.controller;
                    if (tradeFragment != null) {
                        long orderId = gestureEvent.id;
                        if (tradeFragment.isReady() && tradeFragment.hasFullAccess()) {
                            PricingChartState pricingChartState = (PricingChartState) tradeFragment.controller.entry;
                            Order order = null;
                            // A missing risk snapshot and an id absent from the snapshot both
                            // leave order null and lead to the prompt below.
                            AccountSnapshot accountSnapshot = pricingChartState.riskGroup.getRisk();
                            if (accountSnapshot != null) {
                                order = accountSnapshot.getOrder(orderId);
                            }
                            if (order == null) {
                                // When the order is not found, a prompt is shown instead of
                                // deleting, and ChartDataListener handles its result.
                                Promise<Boolean> prompt = tradeFragment.controller.requestPrompt(R.string.dz, R.string.p4);
                                ChartDataListener chartDataListener = new ChartDataListener(tradeFragment);
                                ((Promise) prompt).then(chartDataListener);
                            } else {
                                OrderRequest orderRequest = new OrderRequest();
                                // The delete request carries only the order id.
                                orderRequest.setOrderId(order.getId());
                                // This mirrors case 2 with a different flag. With isBit32 off the
                                // order is deleted at once; with it on, a confirmation dialog
                                // bound to DurationFormatter decides.
                                if (!pricingChartState.itemGroup.batch.getConfirm().isBit32()) {
                                    tradeFragment.deleteOrder(orderRequest, false);
                                } else {
                                    PositionOptions positionOptions = new PositionOptions();
                                    positionOptions.count = R.string.ym;
                                    tradeFragment.orderDialogs.bind(positionOptions, new DurationFormatter(tradeFragment, orderRequest));
                                }
                            }
                        }
                    }
                }
                return;
            }
            case 11: {
                SortMenuHolder sortMenuHolder = (SortMenuHolder) this.target;
                // Closes the sort popup if it is open; otherwise the click has no effect.
                PopupWindow popupWindow = sortMenuHolder.popup;
                if (popupWindow != null && popupWindow.isShowing()) {
                    sortMenuHolder.popup.dismiss();
                }
                return;
            }
            case 12: {
                ControllerFragment quoteListScreen = (QuoteListScreen) this.target;
                // The returned Promise is not awaited here, so nothing runs after teardown.
                quoteListScreen.controller.request();
                return;
            }
            case 13: {
                // The runnable runs synchronously on whatever thread called accept.
                Runnable runnable = (Runnable) this.target;
                runnable.run();
                return;
            }
            case 14: {
                SettingsDialogFragment settingsDialogFragment = (SettingsDialogFragment) this.target;
                if (settingsDialogFragment.isReady()) {
                    FragmentHost viewController = settingsDialogFragment.controller;
                    SettingsState settingsState = (SettingsState) viewController.entry;
                    ConfirmSettingController confirmSettingController = (ConfirmSettingController) viewController.getOwner();
                    ButtonGroupView buttonGroupView = settingsDialogFragment.optionsView;
                    // settingsFlags stays null when the button group has no flags object, and that
                    // leads to the error prompt instead of a save.
                    SettingsFlags settingsFlags = null;
                    // The setter indexes pair with the toggles exactly as SettingsDialogFragment
                    // reads them back: 4 takes the fifth toggle, 5 the sixth and 6 the fourth.
                    SettingsFlags currentFlags = buttonGroupView.controller;
                    if (currentFlags != null) {
                        currentFlags.setBit(1, buttonGroupView.firstToggle.isChecked());
                        buttonGroupView.controller.setBit(2, buttonGroupView.secondToggle.isChecked());
                        buttonGroupView.controller.setBit(3, buttonGroupView.thirdToggle.isChecked());
                        buttonGroupView.controller.setBit(4, buttonGroupView.fifthToggle.isChecked());
                        buttonGroupView.controller.setBit(5, buttonGroupView.sixthToggle.isChecked());
                        buttonGroupView.controller.setBit(6, buttonGroupView.fourthToggle.isChecked());
                        buttonGroupView.controller.setBit(7, buttonGroupView.seventhToggle.isChecked());
                        buttonGroupView.controller.setBit(8, buttonGroupView.eighthToggle.isChecked());
                        settingsFlags = buttonGroupView.controller;
                    }
                    if (settingsFlags == null) {
                        viewController.requestPrompt(R.string.dz, R.string.v0);
                    } else {
                        // Progress is shown before the save starts; DismissCallback, chained on
                        // the save result, handles the outcome.
                        settingsDialogFragment.showProgress();
                        // The flags are written into the settings of the instance returned by
                        // createInstance, not into settingsState itself, and that instance is what
                        // gets saved.
                        SettingsState withState = (SettingsState) settingsState.createInstance();
                        OrderSettings settings = withState.state2.batch;
                        settings.setConfirm(settingsFlags);
                        confirmSettingController.saveWithCallback(withState, settings).then(new DismissCallback(settingsDialogFragment));
                    }
                }
                return;
            }
            case 15: {
                ControllerFragment orderTypeSettingsView = (OrderTypeSettingsView) this.target;
                // Unlike most cases, this opens the customer access view without checking
                // readiness.
                orderTypeSettingsView.showOnUiThread(CustomerAccessView.VIEW_KEY, null);
                return;
            }
            case 16: {
                SettingsFormFragment settingsFormFragment = (SettingsFormFragment) this.target;
                FragmentHost viewController = settingsFormFragment.controller;
                PasswordState passwordState = (PasswordState) viewController.entry;
                PasswordController passwordController = (PasswordController) viewController.getOwner();
                SkipMode skipMode = passwordState.passwordValue;
                SkipMode skipMode2 = SkipMode.SKIPPABLE;
                // The skip path is taken only for SKIPPABLE with the remember box checked. FORCED,
                // or SKIPPABLE with the box unchecked, falls through to password validation.
                if (skipMode == skipMode2 || skipMode == SkipMode.FORCED) {
                    if (skipMode == skipMode2 && settingsFormFragment.rememberCheckBox.isChecked()) {
                        passwordController.submitTask("skip", passwordState, new PasswordDataProvider(passwordController));
                        // The form refreshes right after the skip task is submitted, without
                        // waiting for its result.
                        settingsFormFragment.refreshPasswordState();
                        return;
                    }
                }
                // Checks run in order: old password empty, new password empty, confirmation empty,
                // then a mismatch. Only the first failure shows an error; for example, an empty
                // old password hides any later problem.
                String oldPassword = settingsFormFragment.oldPasswordField.getText().toString();
                String newPassword = settingsFormFragment.newPasswordField.getText().toString();
                String confirmation = settingsFormFragment.passwordConfirmField.getText().toString();
                if (StringUtils.isEmpty(oldPassword)) {
                    // Visibility 0 is View.VISIBLE, so this error icon becomes visible; the other
                    // branches call setVisibility directly.
                    ViewUtils.setVisibilityIfChanged(settingsFormFragment.oldPasswordErrorIcon, 0);
                    settingsFormFragment.oldPasswordError.show(ResourceUtils.getString(R.string.w6));
                } else if (StringUtils.isEmpty(newPassword)) {
                    settingsFormFragment.newPasswordErrorIcon.setVisibility(0);
                    settingsFormFragment.passwordError.show(ResourceUtils.getString(R.string.w2));
                } else if (StringUtils.isEmpty(confirmation)) {
                    settingsFormFragment.confirmErrorIcon.setVisibility(0);
                    settingsFormFragment.confirmError.show(ResourceUtils.getString(R.string.vy));
                } else if (!newPassword.equals(confirmation)) {
                    settingsFormFragment.confirmErrorIcon.setVisibility(0);
                    settingsFormFragment.confirmError.show(ResourceUtils.getString(R.string.w3));
                } else {
                    settingsFormFragment.showProgress();
                    // LoadTask receives the new password before the old one. Swapping
                    // them would change the wrong value.
                    passwordController.submitTask("password", passwordState, new LoadTask(passwordController, newPassword, oldPassword)).then(new PasswordSubmitListener(settingsFormFragment));
                }
                return;
            }
            default: {
                // Every kind outside 0 to 16 lands here and treats the target as an order toggle
                // fragment.
                OrderToggleFragment orderToggleFragment = (OrderToggleFragment) this.target;
                if (orderToggleFragment.isReady()) {
                    FragmentHost viewController = orderToggleFragment.controller;
                    QuotesSettingState quotesSettingState = (QuotesSettingState) viewController.entry;
                    QuotesSettingController quotesSettingController = (QuotesSettingController) viewController.getOwner();
                    // The flashing setting is written into the live state before the save, and
                    // that same preferences object is then handed to SaveTask; RefreshCallback
                    // runs when the save completes.
                    quotesSettingState.settings.summary.setFlashing(orderToggleFragment.toggleButton.isChecked());
                    orderToggleFragment.showProgress();
                    TradingPreferences tradingPreferences = quotesSettingState.settings.summary;
                    quotesSettingController.submitTask("save", quotesSettingState, new SaveTask(quotesSettingController, tradingPreferences, 7)).then(new RefreshCallback(orderToggleFragment));
                }
                return;
            }
        }
    }
}
