/*
 * Handles taps for several unrelated screens through one click consumer. kind decides what target
 * and payload are and what happens. Kind 0 copies an order-book price into the TP/SL panel's price
 * input, and 1 places a buy open order. Kind 2 cycles a stop form's price mode, 3 runs a utility
 * menu option, and 4 switches the exchange tab from a sort popup. Any other kind opens a layout
 * node's screen. Kind 3 and the default branch time their work; on any Throwable they record an
 * internal error with the elapsed nanoseconds and log it instead of rethrowing.
 */
package app.order.panel;

import android.util.Log;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.aysonsoftware.trader.ats.R;

import java.math.BigDecimal;

import app.adapter.SegmentAdapter;
import app.model.CallbackAdapter;
import app.config2.ServerConfig;
import app.time.DateFormats;
import app.format2.NumberFormatter;
import k0.layout.LayoutTree;
import app.listing.ListItem;
import app.listing.TreeAdapter;
import app.ui.model.ScreenConfig;
import app.order.Direction;
import app.order.Exchange;
import app.order.OffsetFlag;
import app.order.OrderType;
import app.order.TrailingType;
import app.pricing.chart.TradeTabsFragment;
import app.res.ResourceUtils;
import app.screens.UtilityMenuFragment;
import app.screens.UtilityMenuState;
import app.settings.ui.ItemListFragment;
import app.sort.SortMenuHolder;
import k0.thread.CopyUtils;
import k0.thread.StringUtils;
import app.trading.TradeResultHandler;
import app.trading.TradingScreen;
import app.trading.model.Order;
import app.types.Consumer2;
import ui.fragment.ControllerFragment;
import app.work.TaskRunnable;
import app.logging.Logger2;
import app.logging.LoggerFactory;
import app.status.ErrorCode;
import app.concurrent.Promise;

public final class RowClickAction implements Consumer2 {
    /**
     * Selects the branch in accept. target and payload are cast to the types that branch expects,
     * so all three must be built together.
     */
    public final int kind;
    
    public final Object target;
    public final Object payload;
    public RowClickAction(int kind, Object target, Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void accept(Object argument) {
        // argument is the clicked View in every branch and is not otherwise read.
        switch(kind) {
            case 0: {
                OrderBookView bookView = (OrderBookView) this.target;
                BigDecimal price = (BigDecimal) this.payload;
                View clicked = (View) argument;
                TradeResultHandler handler = bookView.controller;
                // Each link in the chain may be absent. The price is written only when handler,
                // footer, panel and price are all non-null.
                if (handler != null) {
                    OrderTypeSelector selector = handler.owner.footerView;
                    if (selector != null) {
                        OrderPanelView3 panel = selector.tpSlPanel;
                        if (panel != null && price != null) {
                            panel.priceInput.setValue(price);
                        }
                    }
                }

                return;
            }
            case 1: {
                OrderPanelView3 panel = (OrderPanelView3)this.target;
                TradingScreen screen = (TradingScreen)this.payload;
                View clicked = (View) argument;
                int flags = OrderPanelView3.DEFAULT_FLAGS;
                panel.getClass();
                OffsetFlag offset = OffsetFlag.OPEN;
                // Always a BUY with the OPEN offset flag; the order is built from the panel's
                // current inputs.
                screen.placeOrder(panel.buildOrder(Direction.BUY, offset));
                return;
            }
            case 2: {
                OrderFormView form = (OrderFormView)this.target;
                Order order = (Order)this.payload;
                View clicked = (View) argument;
                OrderType previousType = form.stopType;
                TrailingType mode = form.priceMode;
                // Cycles PRICE_GET -> PRICE_LET -> TRAIL -> PRICE_GET; TRAIL is skipped for an existing order.
                TrailingType nextMode = TrailingType.PRICE_GET;
                boolean wasGet = mode == nextMode;
                boolean toTrail = mode == TrailingType.PRICE_LET && order == null;
                if (wasGet) {
                    nextMode = TrailingType.PRICE_LET;
                } else if (toTrail) {
                    nextMode = TrailingType.TRAIL;
                }

                form.priceMode = nextMode;
                // Only TRAIL maps to the TRAIL stop type; both price modes use TP_SL. Switching
                // between PRICE_GET and PRICE_LET keeps the inputs, while entering or leaving
                // TRAIL clears them.
                form.stopType = form.priceMode == TrailingType.TRAIL ? OrderType.TRAIL : OrderType.TP_SL;
                if (previousType != form.stopType) {
                    form.clearInputs();
                }

                TextView label = form.hintLabel;
                TrailingType currentMode = form.priceMode;
                Object tag = label.getTag();
                // The label text is set only when the mode differs from the tagged one.
                if (tag == null || !CopyUtils.equalsNullSafe(tag, currentMode)) {
                    label.setTag(currentMode);
                    label.setText(NumberFormatter.enumLabel(form.priceMode, "---"));
                }

                // Runs last, so visibility reflects the new mode and stop type.
                form.updateVisibility();
                return;
            }
            case 3: {
                TreeAdapter adapter = (TreeAdapter)this.target;
                ListItem item = (ListItem)this.payload;
                View clicked = (View) argument;
                UtilityMenuFragment fragment = adapter.host;
                ScreenConfig.Node option = item.option;
                fragment.getClass();
                long startTime = System.nanoTime();

                try {
                    UtilityMenuState state = (UtilityMenuState)fragment.controller.entry;
                    option.getClass();
                    // Switches on the option's string-resource id. Three ids open a deposit web
                    // page, one of them adding a bank-card tab parameter. They fall back to
                    // requestData with a message when no URL can be built. One id asks for
                    // confirmation before running a task with a server URL, and any other option
                    // is shown by its style.
                    switch(option.column) {
                        case R.string.a5g: {
                            String url = fragment.buildDepositUrl(option.style, "&tab=bankCard");
                            if (!StringUtils.isEmpty(url)) {
                                fragment.showWebViewDialog(option.style, url, option.column);
                            }

                            if (StringUtils.isEmpty(url)) {
                                fragment.requestData(R.string.a60, R.string.a65);
                            }
                            break;
                        }
                        case R.string.a5i: {
                            String url = fragment.buildDepositUrl(option.style, null);
                            if (!StringUtils.isEmpty(url)) {
                                fragment.showWebViewDialog(option.style, url, option.column);
                            }

                            if (StringUtils.isEmpty(url)) {
                                fragment.requestData(R.string.a60, R.string.a5j);
                            }
                            break;
                        }
                        case R.string.a5y: {
                            String path = ResourceUtils.getString(R.string.qg);
                            ServerConfig config = ServerConfig.instance;
                            String host = config.host;
                            // The URL is the configured server base, built from port and host,
                            // followed by the resource path.
                            String url = StringUtils.concat3(config.buildUrl(config.port, host), "", path);
                            String title = ResourceUtils.getString(R.string.e1);
                            String message = ResourceUtils.getString(R.string.dw);
                            String confirmText = ResourceUtils.getString(R.string.gp);
                            String cancelText = ResourceUtils.getString(R.string.dx);
                            TaskRunnable task = new TaskRunnable(9, fragment, url);
                            // The task runs only through the callback chained on the confirmation
                            // promise, so nothing runs before that promise settles.
                            Promise<Boolean> confirmation = fragment.controller.requestCheck(title, confirmText, message, cancelText);
                            CallbackAdapter callback = new CallbackAdapter(task, 5);
                            ((Promise)confirmation).then(callback);
                            break;
                        }
                        case R.string.a64: {
                            String url = fragment.buildDepositUrl(option.style, null);
                            if (!StringUtils.isEmpty(url)) {
                                fragment.showWebViewDialog(option.style, url, option.column);
                            }

                            if (StringUtils.isEmpty(url)) {
                                fragment.requestData(R.string.a60, R.string.a65);
                            }
                            break;
                        }
                        default:
                            fragment.showOnUiThread(option.style, null);
                            break;
                    }
                } catch (Throwable error) {
                    Logger2 metrics = LoggerFactory.get(fragment.controller.getName());
                    ErrorCode code = ErrorCode.INTERNAL_ERROR;
                    long elapsed = System.nanoTime() - startTime;
                    metrics.record(code, elapsed);
                    Log.w(UtilityMenuFragment.class.getSimpleName(), fragment.controller.getName() + " failed in " + DateFormats.formatDuration(elapsed), error);
                }

                return;
            }
            case 4: {
                SortMenuHolder.ItemAdapter adapter = (SortMenuHolder.ItemAdapter)this.target;
                Exchange exchange = (Exchange) this.payload;
                View clicked = (View) argument;
                SortMenuHolder holder = adapter.holder;
                PopupWindow popup = holder.popup;
                // The popup is closed first, if it is showing, before the page switch.
                if (popup != null && popup.isShowing()) {
                    holder.popup.dismiss();
                }

                TradeTabsFragment tabs = holder.sortHost;
                if (tabs != null) {
                    String name = exchange.name();
                    // The page is chosen by the exchange's enum name, and only when the tabs
                    // fragment is ready.
                    if (tabs.isReady()) {
                        tabs.selectPage(name, true);
                    }
                }

                return;
            }
            // Any kind outside 0–4 lands here.
            default: {
                SegmentAdapter adapter = (SegmentAdapter)this.target;
                LayoutTree.LayoutNode node = (LayoutTree.LayoutNode) this.payload;
                View clicked = (View) argument;
                ControllerFragment fragment = adapter.source;
                fragment.getClass();
                long startTime = System.nanoTime();
                try {
                    fragment.showOnUiThread(node.extra, null);
                } catch (Throwable error) {
                    Logger2 metrics = LoggerFactory.get(fragment.controller.getName());
                    ErrorCode code = ErrorCode.INTERNAL_ERROR;
                    long elapsed = System.nanoTime() - startTime;
                    metrics.record(code, elapsed);
                    org.slf4j.Logger log = ItemListFragment.LOG;
                    log.error("{} failed in {}", fragment.controller.getName(), DateFormats.formatDuration(elapsed), error);
                }
                return;
            }
        }

    }

    /**
     * Builds the kind-0 action used by order-book rows: target is the order book view and payload
     * the row's price.
     */
    public RowClickAction(OrderBookView target, Direction side, BigDecimal payload) {
        this.kind = 0;
        this.target = target;
        this.payload = payload;
    }
}
