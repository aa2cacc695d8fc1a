/*
 * Runs the chart trading screen from the PricingChartState held in controller.entry. onPrepare
 * wires buttons and panels, onStartResult makes this fragment the listener of the chart, tick,
 * quote and depth feeds and builds the chart, and onPreDestroy unhooks them and stores the
 * drawings. Feed callbacks and finished tasks end in onLifecycleEvent, which redraws markers,
 * depth, panels and prices, and calls resetChart once the state names a contract or period other
 * than chartContractId and chartSettings record. Contract and period switches, order requests and
 * drawing saves go through the owning PricingChartController; older history is fetched on a
 * background thread, one at a time.
 */
package app.pricing.chart;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import app.chart.action.ResetAction;
import app.chart.action.TickAction;
import app.chart.cursor.CoordinateFramePainter;
import app.chart.cursor.CursorPainter;
import app.chart.cursor.SeriesPainter;
import app.chart.cursor.TradePainter;
import app.chart.cursor.VolumePainter;
import app.chart.indicator.IndicatorLinesRenderer;
import app.chart.indicator.LineIndicatorRenderer;
import app.chart.indicator.MacdRenderer;
import app.data.ComponentBase;
import app.ui.dialog.BindingSearchDialogFragment;
import app.ui.dialog.SearchDialogFragment;
import app.finance.Quote;
import app.market.ChartUpdate;
import app.market.DepthListener;
import app.market.DepthUpdate;
import app.market.QuoteSnapshot;
import app.market.QuoteSnapshotListener;
import app.market.TickListener;
import app.market.TickUpdate;
import app.metrics.OrderedSource;
import app.model.ListenerAdapter;
import app.model.lines.ChartTool;
import app.model.lines.GestureEvent;
import app.model.lines.ItemSet;
import app.model5.OrderBook;
import app.model5.PriceLevel;
import app.model5.Ticker;
import app.order.Channel;
import app.order.ChartType;
import app.order.Direction;
import app.order.ExitType;
import app.order.OffsetFlag;
import app.order.OrderStatus;
import app.order.IndicatorType;
import app.order.OrderType;
import app.order.PriceStep;
import app.order.ResultCode;
import app.order.Timeframe;
import app.order2.IndicatorSettings;
import app.trade.rows.OrderLevel;
import app.trading.SetOptionTask;
import app.trading.ToggleFlagTask;
import app.trading.model.AccountSnapshot;
import app.trading.model.Order;
import app.trading.model.OrderRequest;
import app.order2.Position;
import app.order2.SymbolKey;
import app.order2.TradeSettings;
import app.painter.DrawingPainter;
import app.res.ResourceUtils;
import app.selector.SelectorView;
import app.sort.ExpandableTradeView;
import app.sort.LineTypeBar;
import app.sort.OrderPanel;
import app.sort.OrderTicketView;
import app.sort.TradeListView;
import app.state.LifecycleEvent;
import app.types.Consumer2;
import chart.model.ChartSettings;
import k0.thread.ListUtils;
import chart.model.Preferences;
import k0.chart.ChartView;
import k0.chart2.ChartRenderer;

/**
 * The chart screen: symbol, price and bid/ask, the chart with its period selector and the order
 * panels. It feeds the chart renderer from the screen's market-data subscriptions and pages older
 * history in when the chart is scrolled to its left edge.
 */
public abstract class TradeFragment extends ComponentBase
        implements k0.chart2.ChartListener, app.market.ChartListener, TickListener, QuoteSnapshotListener, DepthListener {

    public static final int ZERO_INDEX = 0;

    public View actionButton;
    public TextView symbolText;
    /** The period tabs: INTRADAY, TICK, hours, day, week, month; seconds and minutes are in intervalTabs. */
    public app.tabs.SafeTabLayout panelTabs;
    public ChartView chartView;
    public TextView priceText;
    public TextView bidPriceText;
    public TextView askPriceText;
    public View symbolSelector;
    public View positionPanel;
    public ImageView trendIcon;
    public View buyIcon;
    public View expandIcon;
    public View tabView;
    public View selectedIcon;
    public TextView orderTypeText;
    public View summaryContainer;
    public View accountIcon;
    public View accountTypeIcon;
    public View scrollView;
    public View sellIcon;
    public SelectorView intervalTabs;
    public View eventChannel;
    public View chartContainer;
    public View positionContainer;
    public View actionIcon;
    public View tintIcon;
    public View menuIcon;
    public View summaryPanel;
    public View chartHost;
    public View toggleIcon;
    public View limitBadge;
    public TradeListView tradeList;
    public View infoPanel;
    public View panelDivider;
    public OrderPanel orderPanel;
    public OrderTicketView limitPanel;
    public View slotPanel;
    /** The drawing-tool bar. */
    public LineTypeBar chartFrame;
    public View infoList;

    /** The symbol search dialog. */
    public SearchDialogFragment orderController = new BindingSearchDialogFragment();
    /** The order confirmation (with "don't ask again") of a pending order's change dragged on the chart. */
    public final trader.order.detail.PositionDetailScreenBase confirmDialogs = new trader.order.detail.PositionDetailScreen.ScreenInjector().build();
    public final trader.order.detail.PositionDetailFragment orderDialogs = new trader.order.detail.PositionDetailFragment();
    /** The arrow of the open popup, turned back when the popup closes. */
    public View selectedMarker;

    /** The settings the chart shows now; replaced whenever the contract or period changes. */
    public ChartSettings chartSettings;
    /** The bar under the chart's cursor, or null without a cursor. */
    public volatile Quote cursorQuote;
    /** The contract the chart shows now. */
    public int chartContractId;

    /**
     * True while a history fetch runs; onVisibilityChanged claims it with compareAndSet, so
     * reaching the left edge again during a fetch starts no second thread, and the thread's
     * finally clears it even when the fetch throws.
     */
    public final AtomicBoolean paging = new AtomicBoolean(false);

    /** Redraws the chart once a second, for the bar-close countdown. */
    public final Runnable clockTick = new Runnable() {
        @Override
        public void run() {
            // The chain stops rescheduling itself once chartView is null; onPreDestroy also
            // removes the pending post.
            if (chartView != null) {
                // The tick goes through the renderer's queue like every other chart change rather
                // than drawing directly.
                chartView.controller.enqueue(new TickAction());
                chartView.postDelayed(this, 1000L);
            }
        }
    };

    @Override
    public void onPrepare() {
        super.onPrepare();
        // Each listener class serves two views, told apart by its int argument.
        click(symbolSelector, new ChartOptionsClickListener(this, 0));
        click(limitBadge, new ChartOptionsClickListener(this, 1));
        click(selectedIcon, new ChartRefreshClickListener(this, 0));
        click(menuIcon, new ChartRefreshClickListener(this, 1));
        click(expandIcon, new ChartToggleListener(this, 0));
        click(toggleIcon, new ChartToggleListener(this, 1));
        click(tintIcon, new TpSlToggleListener(this, 0));
        click(actionIcon, new TpSlToggleListener(this, 1));
        if (intervalTabs != null) {
            intervalTabs.listener = new IntervalSelectListener(this);
        }
        if (panelTabs != null) {
            // One tab per LONG_RANGE entry except the last, added in array order, so a tab's
            // position is its LONG_RANGE index both in the listener below and in onStartResult.
            for (int i = 0; i < Timeframe.LONG_RANGE.length - 1; i++) {
                panelTabs.b(panelTabs.g().c(app.format2.NumberFormatter.enumLabel(Timeframe.LONG_RANGE[i], "")), false);
            }
            panelTabs.a(new app.ui.util.ListenerAdapter() {
                @Override
                public void a(k0.nc.e.e_2 tab) {
                    selectInterval(Timeframe.LONG_RANGE[tab.position]);
                }
            });
        }
        orderController.parentHost = this;
        orderController.fragmentManager = L();
        confirmDialogs.fragmentManager = L();
        orderDialogs.fragmentManager = L();
        // The panels call back into this fragment; a view missing from the layout is null and is
        // skipped.
        if (orderPanel != null) {
            orderPanel.controller = this;
        }
        if (limitPanel != null) {
            limitPanel.presenter = this;
        }
        if (tradeList != null) {
            tradeList.tradeModelHolder = this;
        }
        if (chartFrame != null) {
            chartFrame.chart = chartView;
            chartFrame.owner = this;
        }
        if (chartView != null) {
            // The renderer reports selection, gestures, scrolling and scale changes to this
            // fragment's overrides that take a ChartRenderer.
            chartView.controller.listener = this;
        }
    }

    /**
     * A null view is skipped, so a layout without that button still works; the Consumer2 is
     * adapted to View.OnClickListener by method reference.
     */
    static void click(View view, Consumer2 listener) {
        if (view != null) {
            view.setOnClickListener(listener::accept);
        }
    }

    @Override
    public void onStartResult(ResultCode result) {
        super.onStartResult(result);
        // Nothing is attached or drawn unless the start succeeded and the layout has a chart.
        if (result == null || !result.isSuccess() || chartView == null) {
            return;
        }
        // The entry is cast on each use throughout this class, so the controller's entry must be a
        // PricingChartState.
        PricingChartState state = (PricingChartState) controller.entry;
        state.chartSubscriber.listener = this;
        state.tickHub.listener = this;
        state.quoteHub.listener = this;
        state.depthHub.listener = this;
        if (intervalTabs != null && state.itemGroup.listing != null) {
            intervalTabs.bindModel(state.itemGroup.listing.buildTypeItems());
        }
        // indexOf gives -1 for a period that has no tab here, such as a seconds or minutes period
        // from intervalTabs, and the range check then selects no tab.
        int tab = java.util.Arrays.asList(Timeframe.LONG_RANGE).indexOf(state.itemGroup.listing.getType());
        if (panelTabs != null && tab >= 0 && tab < panelTabs.a_4.size()) {
            ((k0.nc.e.e_2) panelTabs.f(tab)).b();
        }
        // resetChart runs first because it sets chartSettings and chartContractId, which the
        // REFRESH test in onLifecycleEvent compares against the state.
        resetChart(state);
        showQuote(state);
        showMarkers(state);
        // Removing the callback before posting keeps a repeated start from running two
        // once-a-second chains.
        chartView.removeCallbacks(clockTick);
        chartView.postDelayed(clockTick, 1000L);
    }

    @Override
    public void onPreDestroy() {
        PricingChartState state = (PricingChartState) controller.entry;
        if (state != null) {
            // Clearing the listeners stops feed callbacks from reaching this fragment once it is
            // gone.
            state.chartSubscriber.listener = null;
            state.tickHub.listener = null;
            state.quoteHub.listener = null;
            state.depthHub.listener = null;
        }
        if (chartView != null) {
            chartView.removeCallbacks(clockTick);
        }
        // Runs before super so that controller.entry and chartView are still available to
        // saveShapes.
        saveShapes();
        super.onPreDestroy();
    }

    @Override
    public void onLifecycleEvent(LifecycleEvent event, Object... values) {
        if (!isReady()) {
            return;
        }
        PricingChartState state = (PricingChartState) controller.entry;
        if (event == LifecycleEvent.LAYOUT && chartView != null) {
            ItemSet markers = chartView.controller.viewport.dataCache;
            // Markers report gestures only while the TP/SL ticket is shown; removePair(false) is
            // called on every layout change.
            markers.handler = state.tag == OrderType.TP_SL ? new ListenerAdapter(this, 0) : null;
            markers.removePair(false);
            setVisible(orderPanel, state.tag == OrderType.TP_SL);
            setVisible(limitPanel, state.tag == OrderType.LIMIT);
            applyFullscreen(state.itemGroup.listing != null && state.itemGroup.listing.isFullscreen());
            chartView.controller.queueClear();
        }
        // Another contract or period was loaded: the chart starts again with its bars, once its chart feed is the one attached.
        app.market.ChartCache loaded = state.chartSubscriber.cache;
        // Example: switching from contract 7 to contract 9 on a day chart, a REFRESH that still
        // finds contract 7's bars in the cache does nothing, and chartContractId stays 7, so the
        // reset happens on the first REFRESH whose cache has id2 9 and the matching chart type,
        // and the chart never restarts with the old contract's bars.
        if (event == LifecycleEvent.REFRESH && chartView != null && chartSettings != null
                && (chartContractId != state.contractId || chartSettings.period != state.itemGroup.listing.getType())
                && (loaded == null || loaded.id2 == state.contractId && loaded.chartType == state.itemGroup.listing.getType().toDisplayable())) {
            resetChart(state);
        }
        // Markers and depth are rebuilt only on REFRESH or LAYOUT; the panels, the trade list and
        // the quote follow every event.
        if (event == LifecycleEvent.REFRESH || event == LifecycleEvent.LAYOUT) {
            showMarkers(state);
            showDepth(state);
        }
        // Both panels follow every event (set up on CREATE, kept current), shown or not; each updates its views only while shown.
        if (orderPanel != null) {
            orderPanel.handleEvent(event, values);
        }
        if (limitPanel != null) {
            limitPanel.handleEvent(event, values);
        }
        if (tradeList != null) {
            tradeList.onEvent(event, values);
        }
        showQuote(state);
    }

    /** Fullscreen turns the screen to landscape and leaves the chart with its order ticket; the lists go away. */
    public void applyFullscreen(boolean fullscreen) {
        // Without an activity the orientation is left as it is, but the lists are still shown or
        // hidden.
        if (activity != null) {
            activity.setRequestedOrientation(fullscreen
                    ? android.content.pm.ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
                    : android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        setVisible(tradeList, !fullscreen);
        setVisible(infoList, !fullscreen);
    }

    static void setVisible(View view, boolean visible) {
        if (view != null) {
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /** Shows the contract's name and latest quote. */
    public void showQuote(PricingChartState state) {
        Position position = state.getSettings();
        // Without the contract's settings nothing is updated and the views keep their previous
        // text.
        if (position == null) {
            return;
        }
        if (symbolText != null) {
            symbolText.setText(position.displayName);
        }
        if (selectedIcon != null) {
            selectedIcon.setSelected(position.isFavorite());
        }
        Ticker quote = state.quoteHub.getQuote(state.contractId);
        if (quote != null) {
            // While a cursor is on the chart, the price field shows that bar's close instead of
            // the last price; bid and ask always come from the quote.
            setPrice(priceText, cursorQuote == null ? quote.getLastPrice() : BigDecimal.valueOf(cursorQuote.getClose()), position.scale);
            setPrice(bidPriceText, quote.getBidPrice(), position.scale);
            setPrice(askPriceText, quote.getAskPrice(), position.scale);
        }
    }

    /** Fills the order-book rows (bid and ask of each level) of the depth views on this screen. */
    public void showDepth(PricingChartState state) {
        OrderBook book = state.depthHub.getLatest();
        Position position = state.getSettings();
        if (book == null || position == null || state.itemGroup.summary == null) {
            return;
        }
        ArrayList<OrderLevel> rows = new ArrayList<>();
        // The row count is the longer side's level count: 5 bids and 3 asks give 5 rows, and
        // wherever a level at an index is null its price stays null and its volume 0.
        int levels = Math.max(ListUtils.sizeOf(book.getBids()), ListUtils.sizeOf(book.getAsks()));
        for (int i = 0; i < levels; i++) {
            OrderLevel row = new OrderLevel();
            PriceLevel bid = ListUtils.getOrNull(i, book.getBids());
            PriceLevel ask = ListUtils.getOrNull(i, book.getAsks());
            row.buyPrice = bid == null ? null : bid.getPrice();
            row.buyVolume = bid == null ? 0 : bid.getQuantity();
            row.sellPrice = ask == null ? null : ask.getPrice();
            row.sellVolume = ask == null ? 0 : ask.getQuantity();
            row.scale = position.scale;
            row.side = state.itemGroup.summary.getColorMode();
            rows.add(row);
        }
        // Every listed view that is an ExpandableTradeView gets the same rows, replacing its whole
        // list; other views and nulls fail instanceof and are skipped.
        for (View view : new View[]{infoList, slotPanel, summaryPanel, positionPanel, eventChannel}) {
            if (view instanceof ExpandableTradeView) {
                ExpandableTradeView depth = (ExpandableTradeView) view;
                depth.tradeModel = this;
                depth.adapter.items.clear();
                depth.adapter.items.addAll(rows);
                depth.adapter.notifyDataSetChanged();
            }
        }
    }

    /** Puts the shown contract's positions, pending limit orders and TP/SL levels on the chart. */
    public void showMarkers(PricingChartState state) {
        AccountSnapshot account = state.riskGroup.getRisk();
        if (chartView == null || account == null) {
            return;
        }
        Position position = state.getSettings();
        ItemSet markers = chartView.controller.viewport.dataCache;
        ArrayList<GestureEvent> items = new ArrayList<>();
        for (app.trading.model.Position held : account.getPositions().values()) {
            // Matching uses tradedContractId, so a contract traded through its related one still
            // shows its positions; a position with no open price gets no marker.
            if (held.getContractId() == state.tradedContractId() && held.getOpenPrice() != null) {
                items.add(marker(held.getId(), GestureEvent.MarkerType.POSITION, held.getSide(),
                        held.getOpenPrice(), position, held.getOpenLot(), null));
            }
        }
        for (Order order : account.getOrders().values()) {
            OrderStatus status = order.getOrderStatus();
            // Only PLACED and ACCEPTED orders get markers; an order in any other status is
            // skipped.
            if (order.getContractId() != state.tradedContractId() || (status != OrderStatus.PLACED && status != OrderStatus.ACCEPTED)) {
                continue;
            }
            if (order.getOrderType() == OrderType.LIMIT && order.getOrderPrice() != null) {
                items.add(marker(order.getId(), GestureEvent.MarkerType.LIMIT, order.getSide(),
                        order.getOrderPrice(), position, order.getOrderLot(), null));
            } else if (order.getOrderType() == OrderType.TP_SL) {
                // A TP/SL order that closes a position is marked CLOSE_TP_SL; it can add two
                // markers, one for each price it has, both carrying the order's id and told apart
                // by exitType.
                GestureEvent.MarkerType type = order.getTradeType() == OffsetFlag.CLOSE
                        ? GestureEvent.MarkerType.CLOSE_TP_SL : GestureEvent.MarkerType.TP_SL;
                if (order.getTpPrice() != null) {
                    items.add(marker(order.getId(), type, order.getSide(), order.getTpPrice(), position, order.getOrderLot(), ExitType.TP));
                }
                if (order.getSlPrice() != null) {
                    items.add(marker(order.getId(), type, order.getSide(), order.getSlPrice(), position, order.getOrderLot(), ExitType.SL));
                }
            }
        }
        // A level being dragged on the chart stays where the finger put it.
        GestureEvent pending = markers.pending;
        if (pending != null) {
            // Matching on both id and exitType replaces only the dragged level, so dragging an
            // order's TP leaves its SL marker in place.
            items.removeIf(e -> e.id == pending.id && e.exitType == pending.exitType);
            items.add(pending);
        }
        markers.items = items;
        chartView.controller.queueClear();
    }

    static GestureEvent marker(long id, GestureEvent.MarkerType type, Direction side, BigDecimal price,
                               Position position, int volume, ExitType exitType) {
        GestureEvent event = new GestureEvent();
        event.id = id;
        // pairId is the order's id, so the TP and SL markers of one order share it.
        event.pairId = id;
        event.markerType = type;
        event.side = side == Direction.SELL ? GestureEvent.OrderSide.SELL : GestureEvent.OrderSide.BUY;
        event.price = event.stopPrice = price.doubleValue();
        event.position = position;
        event.volume = volume;
        event.exitType = exitType;
        // A TP level of 3 lots is labelled "TP 3"; a position or limit order of 3 lots is labelled
        // "3".
        event.label = (exitType == null ? "" : exitType.name() + " ") + volume;
        return event;
    }

    static void setPrice(TextView view, BigDecimal price, int scale) {
        if (view != null) {
            // Example: 1234.5 at scale 2 shows 1234.50, 0.125 at scale 2 rounds half up to 0.13,
            // and a missing price shows "-".
            view.setText(price == null ? "-" : price.setScale(scale, BigDecimal.ROUND_HALF_UP).toPlainString());
        }
    }

    /** A finished step of this screen; anything but a failure redraws it. */
    public void handleResult(Object result, Object... action) {
        // Anything that is not a ResultCode, null included, counts as success and refreshes the
        // screen.
        if (!(result instanceof ResultCode) || ((ResultCode) result).isSuccess()) {
            onLifecycleEvent(LifecycleEvent.REFRESH, action);
        }
    }

    public void refresh(LifecycleEvent event) {
        onLifecycleEvent(event);
    }

    /** Hands the chart its painters, the settings of the shown contract and period, and its bars. */
    public void resetChart(PricingChartState state) {
        // chartView must be set; both callers check it before calling.
        ChartRenderer renderer = chartView.controller;
        TradeSettings listing = state.itemGroup.listing;
        Position position = state.getSettings();
        Preferences preferences = buildPreferences(state);
        ChartSettings settings = new ChartSettings();
        settings.period = listing.getType();
        // A null pattern or scale in the listing keeps the ChartSettings default.
        settings.seriesType = listing.getPattern() != null ? listing.getPattern() : settings.seriesType;
        settings.priceScale = listing.getScale() != null ? listing.getScale() : settings.priceScale;
        settings.areaBWeight = listing.getWeightB();
        settings.areaCWeight = listing.getWeightC();
        settings.strokeWidth = position == null ? settings.strokeWidth : position.scale;
        settings.series = state.schedules;
        // slot 0, as left by a period switch, still shows one day; with slot 3 three days are
        // visible.
        settings.visibleBars = Math.max(1, state.slot);
        IndicatorSettings indicators = state.itemGroup.state;
        if (indicators != null) {
            settings.enabledFlags = indicators.getChartConfig();
            Map<IndicatorType, OrderedSource> all = indicators.buildIndicators();
            for (Channel channel : Channel.values()) {
                IndicatorType type = indicators.getSelection(channel);
                // buildPreferences puts a painter in for every IndicatorType, so any non-null
                // selection passes this check.
                if (type != null && preferences.painterMap.containsKey(type)) {
                    settings.replaceIndicator(channel, all.get(type));
                }
            }
        }
        // Recorded so onLifecycleEvent can tell when the state has moved on to another contract or
        // period.
        chartSettings = settings;
        chartContractId = state.contractId;
        // INTRADAY levels are drawn as percentages of the previous close.
        Ticker quote = state.quoteHub.getQuote(state.contractId);
        if (quote != null && quote.getPreClosingPrice() != null) {
            // Without a previous close the scale from the earlier chart stays in place.
            renderer.viewport.cachedScale = quote.getPreClosingPrice().doubleValue();
        }
        renderer.viewport.lastBar = newestBar(state);
        renderer.listener = this;
        renderer.queueViewPort(preferences);
        // bars(state) is a copy, so later changes to the feed's collection do not reach the queued
        // reset.
        renderer.enqueue(new ResetAction(settings, bars(state)));
        // Drawings are loaded only when itemGroup.items is set; otherwise the axis update receives
        // null.
        SymbolKey key = state.itemGroup.items == null ? null : state.itemGroup.findOrAddItem(false);
        renderer.queueAxisUpdate(key == null ? null : new ArrayList<>(key.getShapes()), true);
    }

    /** The painters of the chart, one per indicator type that can be drawn, and the colours. */
    public Preferences buildPreferences(PricingChartState state) {
        // Built anew on each reset with new painter instances; nothing is carried over from the
        // previous chart.
        Preferences preferences = new Preferences();
        preferences.basePainters.add(new CoordinateFramePainter());
        preferences.basePainters.add(new SeriesPainter());
        preferences.basePainters.add(new VolumePainter());
        preferences.basePainters.add(new DrawingPainter());
        preferences.basePainters.add(new TradePainter());
        preferences.basePainters.add(new CursorPainter());
        preferences.painterMap.put(IndicatorType.EMA, new LineIndicatorRenderer());
        preferences.painterMap.put(IndicatorType.MACD, new MacdRenderer());
        // EMA and MACD keep the renderers put in above; every other type gets its own
        // IndicatorLinesRenderer.
        for (IndicatorType type : IndicatorType.values()) {
            if (!preferences.painterMap.containsKey(type)) {
                preferences.painterMap.put(type, new IndicatorLinesRenderer(type));
            }
        }
        // Without a colour mode the candle colours stay at the Preferences defaults.
        if (state.itemGroup.summary != null && state.itemGroup.summary.getColorMode() != null) {
            preferences.put(ResourceUtils.getColor(state.itemGroup.summary.getColorMode().getUpColor()), "CHART_CANDLE_COLOR_ASC");
            preferences.put(ResourceUtils.getColor(state.itemGroup.summary.getColorMode().getDownColor()), "CHART_CANDLE_COLOR_DESC");
        }
        return preferences;
    }

    /** TICK charts show the tick feed, every other period the bars of the chart feed. */
    static Collection<Quote> bars(PricingChartState state) {
        Collection<Quote> bars = null;
        if (state.itemGroup.listing.getType() == Timeframe.TICK) {
            if (state.tickHub.hub != null) {
                bars = state.tickHub.hub.ticks.values();
            }
        } else {
            bars = state.chartSubscriber.getEntries();
        }
        // Always a new list, empty when the tick hub or chart feed has nothing, so callers never
        // receive null or share the feed's own collection.
        return bars == null ? new ArrayList<>() : new ArrayList<>(bars);
    }

    /** Switches the chart to another contract. */
    public void selectSlot(int contractId) {
        PricingChartState state = (PricingChartState) controller.entry;
        // Called while the state still names the old contract, so the drawings on screen are saved
        // before the switch.
        saveShapes();
        state.contractId = contractId;
        state.needsRefresh = true;
        TradeSettings listing = state.itemGroup.listing;
        Position position = state.findPosition(contractId);
        if (position != null) {
            // The listing takes over the new contract's settings; a contract missing from
            // positions keeps the current listing.
            listing.copyFrom(position);
        }
        // getOwner must return a PricingChartController; every task path in this class casts it
        // the same way.
        PricingChartController owner = (PricingChartController) controller.getOwner();
        owner.saveCallback(state, listing);
        owner.refresh(state).then(new RefreshOnSuccessCallback(this, state));
    }

    /** Switches the chart to another period. */
    public void selectInterval(Timeframe timeframe) {
        PricingChartState state = (PricingChartState) controller.entry;
        TradeSettings listing = state.itemGroup.listing;
        // Choosing the current period, or none, does nothing, and the drawings are not saved.
        if (timeframe == null || listing.getType() == timeframe) {
            return;
        }
        saveShapes();
        listing.setLastType(listing.getType());
        listing.setType(timeframe);
        // Ticks and the session chart are drawn as a line, every bar period as candles.
        listing.setPattern(timeframe != Timeframe.TICK && timeframe != Timeframe.INTRADAY ? ChartType.CANDLE : ChartType.LINE);
        // Paging starts over for the new period; resetChart still shows one day through
        // Math.max(1, slot).
        state.slot = 0;
        PricingChartController owner = (PricingChartController) controller.getOwner();
        owner.saveCallback(state, listing);
        owner.refresh(state).then(new RefreshOnSuccessCallback(this, state));
    }

    /** Places an order made on the chart (a TP/SL dragged into place or the limit ticket), after the confirmation when it is on. */
    public void submitOrder(OrderRequest order) {
        // Chart orders need a ready screen and full access; otherwise the request is dropped
        // without a message.
        if (!isReady() || !hasFullAccess() || order == null) {
            return;
        }
        PricingChartState state = (PricingChartState) controller.entry;
        // When isBit8 is false the order goes out at once, with the place confirmation passed as
        // off.
        if (!state.itemGroup.batch.getConfirm().isBit8()) {
            placeOrder(order, false);
            return;
        }
        trader.order.detail.PositionDetailState param = new trader.order.detail.PositionDetailState();
        param.pricing = state.itemGroup.summary.getColorMode();
        param.position = order;
        param.instrument = state.positionById(order.getContractId());
        param.threshold = state.currentThreshold();
        // The dialog's answer comes back through an app.data.Adapter holding this fragment and the
        // order.
        confirmDialogs.bind(param, new app.data.Adapter(this, order));
    }

    /** Sends a chart order; enabled keeps the place confirmation on. */
    public void placeOrder(OrderRequest order, boolean enabled) {
        if (!isReady() || !hasFullAccess() || order == null) {
            return;
        }
        PricingChartState state = (PricingChartState) controller.entry;
        PricingChartController owner = (PricingChartController) controller.getOwner();
        dropPendingLevel();
        showProgress();
        // The SetOptionTask runs as a controller task under the name "place", and
        // RefreshOnSuccessCallback follows it with this fragment and the state.
        owner.submitTask("place", state, new SetOptionTask(owner, state, enabled, order, 2))
                .then(new RefreshOnSuccessCallback(this, state));
    }

    /** Sends the change of a pending order dragged on the chart. */
    public void modifyOrder(OrderRequest order, boolean regular) {
        if (!isReady() || !hasFullAccess() || order == null) {
            return;
        }
        PricingChartState state = (PricingChartState) controller.entry;
        PricingChartController owner = (PricingChartController) controller.getOwner();
        dropPendingLevel();
        showProgress();
        owner.submitTask("modify", state, new ToggleFlagTask(owner, state, order, regular))
                .then(new RefreshOnSuccessCallback(this, state));
    }

    /** Cancels a pending order tapped on the chart; enabled keeps the cancel confirmation on. */
    public void deleteOrder(final OrderRequest order, final boolean enabled) {
        if (!isReady() || !hasFullAccess() || order == null) {
            return;
        }
        final PricingChartState state = (PricingChartState) controller.entry;
        final PricingChartController owner = (PricingChartController) controller.getOwner();
        showProgress();
        // The task first stores a changed cancel-confirmation choice and only then sends the
        // cancel, waiting on its result with get(); SneakyThrows lets that call's checked
        // exceptions pass out of getValue.
        owner.submitTask("cancel", state, new k0.model2.Option(true, false, false) {
            @Override
            @lombok.SneakyThrows
            public Object getValue() {
                app.order.SettingsFlags flags = state.itemGroup.batch.getConfirm();
                // Settings are applied only when enabled differs from the stored isBit32 value.
                if (flags.isBit32() != enabled) {
                    flags.setBit32(enabled);
                    owner.applySettings(state, state.itemGroup.batch);
                }
                return PricingChartController.getRange(owner).queryOrder(order).get();
            }
        }).then(new RefreshOnSuccessCallback(this, state));
    }

    /** The level dragged on the chart is sent (or dropped): the order's own marker stands for it from now on. */
    void dropPendingLevel() {
        if (chartView != null) {
            chartView.controller.viewport.dataCache.removePair(false);
            showMarkers((PricingChartState) controller.entry);
        }
    }

    public void relayoutChart() {
        onLifecycleEvent(LifecycleEvent.LAYOUT);
    }

    /** Opens the drawing-tool bar, or closes it when it is open and visible is false. */
    public void toggleChartPanel(boolean visible) {
        if (chartFrame == null || chartView == null) {
            return;
        }
        // Passing true always shows the bar; passing false toggles it, so an open bar closes and a
        // closed one opens.
        setVisible(chartFrame, visible || chartFrame.getVisibility() != View.VISIBLE);
        k0.interact.Options options = chartFrame.currentState();
        // enabled is read back from the view, so it matches the visibility just set rather than
        // the argument.
        options.enabled = chartFrame.getVisibility() == View.VISIBLE;
        chartView.controller.queueHighlight(!options.enabled, options);
    }

    /** Keeps the finished drawings of the shown contract and period, and the pane sizes, and stores the drawings. */
    public void saveShapes() {
        PricingChartState state = (PricingChartState) controller.entry;
        if (chartView == null || state == null || state.itemGroup.items == null) {
            return;
        }
        SymbolKey key = state.itemGroup.findOrAddItem(true);
        if (key == null) {
            return;
        }
        ArrayList<ChartTool> shapes = new ArrayList<>();
        // Iterates over a copy of the renderer's line list, and temporary tools are left out of
        // what is stored.
        for (Object line : new ArrayList<>(chartView.controller.viewport.scratch.lines)) {
            if (!((ChartTool) line).isTemporary()) {
                shapes.add((ChartTool) line);
            }
        }
        key.setShapes(shapes);
        // The pane weights the chart ended with are kept in the listing, and the next resetChart
        // reads them back.
        if (chartSettings != null) {
            state.itemGroup.listing.setWeightB(chartSettings.areaBWeight);
            state.itemGroup.listing.setWeightC(chartSettings.areaCWeight);
        }
        final PricingChartController owner = (PricingChartController) controller.getOwner();
        final java.util.List<SymbolKey> items = state.itemGroup.items;
        // Storing runs as a controller task on the items list captured at this point.
        owner.submitTask("save", state, new k0.model2.Option(true, false, false) {
            @Override
            public Object getValue() {
                owner.saveItems(items);
                return null;
            }
        });
    }

    @Override
    public void onChart(ChartUpdate update) {
        PricingChartState state = (PricingChartState) controller.entry;
        // Chart-feed updates are ignored on a TICK chart, for any other contract, and for another
        // chart type, which is compared through toDisplayable as in the cache test of
        // onLifecycleEvent.
        if (chartView != null && update.getContractId() == state.contractId
                && state.itemGroup.listing.getType() != Timeframe.TICK
                && update.getChartType() == state.itemGroup.listing.getType().toDisplayable()) {
            // The renderer gets a copy of the update's bars.
            chartView.controller.queueEntries(new ArrayList<>(update.getCharts()));
        }
    }

    @Override
    public void onTicks(TickUpdate update) {
        PricingChartState state = (PricingChartState) controller.entry;
        if (chartView != null && update.getContractId() == state.contractId
                && state.itemGroup.listing.getType() == Timeframe.TICK) {
            // Tick updates feed the chart only while the TICK period is shown.
            chartView.controller.queueEntries(new ArrayList<>(update.getTicks()));
        }
        // An INTRADAY chart shows its last price and the minute's countdown from the newest minute bar.
        if (chartView != null && update.getContractId() == state.contractId
                && state.itemGroup.listing.getType() == Timeframe.INTRADAY && newestBar(state) != null) {
            chartView.controller.viewport.lastBar = newestBar(state);
            chartView.controller.queueClear();
        }
    }

    /** The newest bar of the chart feed, whose map runs newest first. */
    static Quote newestBar(PricingChartState state) {
        Collection<Quote> bars = state.chartSubscriber.getEntries();
        return bars == null || bars.isEmpty() ? null : bars.iterator().next();
    }

    @Override
    public void onQuoteSnapshot(QuoteSnapshot updates) {
        // Each quote snapshot and depth update runs a full REFRESH: markers, depth, panels and
        // prices are redrawn, and the chart may be reset.
        onLifecycleEvent(LifecycleEvent.REFRESH);
    }

    @Override
    public void onDepth(DepthUpdate update) {
        onLifecycleEvent(LifecycleEvent.REFRESH);
    }

    @Override
    public void onValueSelected(ChartRenderer renderer, ChartTool tool) {
        // Only a finished tool triggers a save, so a tool still being drawn is not stored.
        if (tool != null && !tool.isTemporary()) {
            saveShapes();
        }
    }

    @Override
    public void onOffsetsChanged(PriceStep step) {
        PricingChartState state = (PricingChartState) controller.entry;
        // The new price step is kept in the listing and is applied by the next resetChart.
        state.itemGroup.listing.setScale(step);
    }

    /**
     * At the left edge the next older trading day is paged in (older ticks on a TICK chart); on an INTRADAY chart a pinch
     * shows one trading day more (closing) or fewer (opening), one to five.
     */
    @Override
    public void onVisibilityChanged(ChartRenderer renderer, boolean visible) {
        PricingChartState state = (PricingChartState) controller.entry;
        ChartSettings settings = chartSettings;
        if (settings == null) {
            return;
        }
        if (settings.period == Timeframe.INTRADAY && !visible) {
            // A pinch that opens the chart on INTRADAY shows one day fewer: 3 days become 2, and 1
            // stays 1; nothing is fetched.
            settings.visibleBars = Math.max(1, settings.visibleBars - 1);
            renderer.queueClear();
            return;
        }
        // No fetch when the chart is not at its edge, when INTRADAY already shows 5 days, or while
        // another fetch holds the paging flag.
        if (!visible || (settings.period == Timeframe.INTRADAY && settings.visibleBars >= 5)
                || !paging.compareAndSet(false, true)) {
            return;
        }
        PricingChartController owner = (PricingChartController) controller.getOwner();
        // The fetch runs on its own thread; the state and settings captured here are read and
        // changed from that thread.
        new Thread(() -> {
            try {
                if (settings.period == Timeframe.TICK) {
                    // A tick chart pages in older ticks.
                    new app.trading.ComputeTask(owner, state, 3).getValue();
                } else {
                    // Each page moves slot one schedule further back before the history request.
                    state.slot++;
                    owner.fetchHistory(state);
                }
                if (settings.period == Timeframe.INTRADAY) {
                    // Example: an INTRADAY chart showing 2 days shows 3 once the older day
                    // arrives, and never more than 5.
                    settings.visibleBars = Math.min(5, settings.visibleBars + 1);
                }
                // The renderer gets a new copy of all bars, older ones included.
                renderer.queueEntries(bars(state));
            } finally {
                // Cleared in finally, so a failed fetch does not block later paging.
                paging.set(false);
            }
        }, "chart.history").start();
    }

    @Override
    public void onGestureEvent(ChartRenderer renderer, GestureEvent event) {
        if (orderPanel != null && event != null) {
            // A gesture on a chart marker fills the TP/SL panel; a null event is ignored.
            orderPanel.bind(event);
        }
    }

    /** Shows the close of the bar under the cursor, or the last price again without a cursor. */
    @Override
    public void onEntrySelected(ChartRenderer renderer, Quote quote) {
        // Each frame reports a bar: the one under the cursor, or the last one when no cursor is shown.
        cursorQuote = renderer.viewport.cachedLow >= 0 ? quote : null;
        showQuote((PricingChartState) controller.entry);
    }
}
