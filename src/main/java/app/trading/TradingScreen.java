/*
 * Drives the trading screen around the OrderModel held as the controller entry. onPrepare wires
 * the chart, order form and four list panels, and the listener interfaces receive pushed data.
 * Most pushes become an EVENT through onLifecycleEvent, which updates the header and P&L figures
 * and calls onEvent; outside REDRAW, only the current tab's panel is updated. Order actions check
 * readiness and access and may show a confirmation dialog. They then submit a named task to the
 * TradeController and chain a callback that reports through handleResponse. Listeners are set in
 * onStartResult and cleared in onPreDestroy.
 */
package app.trading;

import android.content.res.Resources;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.trading.model.AccountBalance;
import app.trading.model.FeeSchedule;
import app.trading.model.AccountSnapshot;
import app.trading.model.OrderRequest;
import app.trading.model.Order;
import app.trading.ui.OrderItem;
import k0.chart2.ChartListener;
import k0.chart2.ChartRenderer;
import app.chart.action.SelectAction;
import chart.model.ChartData;
import chart.model.ChartSettings;
import chart.model.Preferences;
import k0.interact.Options;
import app.model.lines.ChartTool;
import app.model.lines.GestureEvent;
import app.clock.ClockTask;
import app.collect.ObjectList;
import k0.thread.ArrayUtils;
import k0.thread.CopyUtils;
import k0.thread.ListUtils;
import k0.thread.MapUtils;
import app.model6.ItemGroup;
import app.cursor.CursorView;
import trader.order.detail.PositionOptions;
import trader.order.detail.PositionDetailState;
import trader.order.detail.PositionDetailScreen;
import trader.order.detail.PositionDetailFragment;
import app.model5.Candle;
import app.format2.HalfUpFormatter;
import app.format2.NumberFormatter;
import org.androidannotations.api.builder.FragmentBuilder;
import app.model2.Currency;
import app.model2.InstrumentSchedule;
import app.legend.LegendData;
import app.state.LifecycleEvent;
import app.market.ChartSubscriber;
import app.market.ChartUpdate;
import app.market.DepthUpdate;
import app.market.EvaluationListener;
import app.market.EvaluationSnapshot;
import app.market.QuoteSnapshotListener;
import app.market.QuoteSnapshot;
import trading.event.ExecutionResponse;
import trading.event.AccountResponse;
import app.market.RateListener;
import app.market.TickListener;
import app.market.TickUpdate;
import app.marketdata.ReferenceData;
import app.marketdata.MessageSink;
import app.order.PriceStep;
import app.order.Direction;
import app.order.OrderType;
import app.order.OffsetFlag;
import app.order.ConditionType;
import app.order.ResultCode;
import app.order.StopType;
import app.order.Timeframe;
import app.data.ComponentBase;
import app.order.panel.OrderBookView;
import app.panel.OrderLimit;
import app.order.panel.OrderPanelView;
import k0.chart.ChartView;
import app.order.panel.OrderSpec;
import app.order.panel.OrderTypeSelector;
import app.reply.EvaluationResponse;
import app.res.ResourceUtils;
import app.ui.dialog.BindingSearchDialogFragment;
import app.order2.Credentials;
import app.order2.Position;
import app.order2.SymbolKey;
import app.order2.TradeSettings;
import app.order2.TradingPreferences;
import trading.event.DepthResponse;
import trading.event.QuoteListener;
import app.market.RateSnapshot;
import trading.event.RiskListener;
import trading.event.StatementListener;
import trading.event.StatementResponse;
import app.ui.util.ActivityUtils;
import app.ui.util.ListenerAdapter;
import app.ui.util.ViewUtils;
import app.tabs.SafeTabLayout;

import cn.zaldetec.krampus.mid.app.mvc.main.trading.support.layout.PositionSummaryLayout2;
import cn.zaldetec.krampus.mid.app.mvc.main.trading.support.layout.PositionSummaryLayout;
import cn.zaldetec.krampus.mid.app.mvc.main.trading.support.layout.HorizontalScrollViewEx;
import cn.zaldetec.krampus.mid.app.mvc.main.trading.support.layout.BalanceSummaryLayout;
import cn.zaldetec.krampus.mid.app.mvc.main.trading.support.layout.TradeSummaryLayout;

import com.google.android.material.appbar.AppBarLayout;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import app.concurrent.Promise;

// 实际的订单页面，也是核心功能屏幕
public class TradingScreen extends ComponentBase implements
		app.market.DepthListener, TickListener, RateListener, ChartListener,
		QuoteSnapshotListener, app.market.ChartListener, EvaluationListener,
		MessageSink, StatementListener, RiskListener,
		trading.event.DepthListener, QuoteListener {
	///////////////////////////////////////////////////////////////////////////
	public static final int	defaultCode = 0;
	///////////////////////////////////////////////////////////////////////////

	public final AtomicBoolean	   			iterating = new AtomicBoolean();
	/**
	 * Formats the floating and intraday P&L amounts in onLifecycleEvent with the precision of the
	 * account's base currency.
	 */
	public final HalfUpFormatter 			formatter = new HalfUpFormatter();

	/**
	 * The three dialogs are built once in the constructor with arguments from their factories and
	 * get their fragment manager in onPrepare. orderDialogs confirms a single cancel;
	 * confirmDialogs confirms a place or a modify.
	 */
	public final BindingSearchDialogFragment		dayPanelModel;
	public final PositionDetailFragment				orderDialogs;
	public final PositionDetailScreen				confirmDialogs;

	/**
	 * Its tradeScreen renderer receives candles and ticks, and its clock task is posted and
	 * removed by the start, resume, suspend and destroy methods.
	 */
	public OrderPanelView							chartPanel;		// 图表
	public OrderBookView					chartView;

	public OrderTypeSelector        		footerView;		// 下单
	public TextView                		messageText;
	public TextView                		pnlLabel;
	public TextView                		pnlText;
	public TextView                		floatingPnlText;
	public TextView                		pnlPercentText;
	public TextView                		subtitleText;
	public TextView                		statusText;

	public ImageView               		chartImage;
	public Button                  		actionButton;

	public SafeTabLayout					tabBar;
	public ListenerAdapter					typeChangeListener;

	public PositionSummaryLayout2      				dayPanel;
	public BalanceSummaryLayout      			pendingPanel;
	public TradeSummaryLayout      			positionsPanel;
	public PositionSummaryLayout      		executionPanel;

	public ConstraintLayout         		dayPanelLayout;
	public ConstraintLayout         		positionLayout;
	public ConstraintLayout         		executionLayout;
	public ConstraintLayout         		pendingLayout;
	public ConstraintLayout         		headerLayout;

	public TextView                		titleText;
	public TextView						quantityText;
	public TextView						priceText;

	public AppBarLayout            		appBar;
	public CoordinatorLayout       		coordinatorLayout;

	public ImageView               		zoomInImage;
	public ImageView               		zoomOutImage;
	public ImageView               		backImage;
	public ImageView               		iconView;

	/**
	 * Each block creates one dialog fragment and gives it the argument bundle from its own
	 * factory, so all three final dialog fields are set before onPrepare assigns their fragment
	 * managers.
	 */
	public TradingScreen() {
		// 初始化各种弹出Dialog
		{ final BindingSearchDialogFragment.Factory	injector1 = new BindingSearchDialogFragment.Factory();
			final BindingSearchDialogFragment		dialog1 = new BindingSearchDialogFragment();
			dialog1.setArguments(injector1.args());
			dayPanelModel = dialog1; }
		{ final PositionDetailFragment.FragmentInjector	injector2 = new PositionDetailFragment.FragmentInjector();
			final PositionDetailFragment			dialog2 = new PositionDetailFragment();
			dialog2.setArguments(injector2.args());
			orderDialogs = dialog2; }
		{ final PositionDetailScreen.ScreenInjector	injector3 = new PositionDetailScreen.ScreenInjector();
			final PositionDetailScreen				dialog3 = new PositionDetailScreen();
			dialog3.setArguments(injector3.args());
			confirmDialogs = dialog3; }
	}

	/**
	 * Maps a tab index to a TabType: 0 gives POSITION, 1 PENDING, 2 DAY and 3 EXECUTION. Any other
	 * index, negative ones included, falls back to TREND.
	 */
	public static OrderModel.TabType toTabType(TradingScreen screen, int index) {
		switch (index) {
			case 0: {
				return OrderModel.TabType.POSITION;
			}
			case 1: {
				return OrderModel.TabType.PENDING;
			}
			case 2: {
				return OrderModel.TabType.DAY;
			}
			case 3: {
				return OrderModel.TabType.EXECUTION;
			}
		}
		return OrderModel.TabType.TREND;
	}

	/**
	 * Like the other pushed-data handlers, this drops the update until the screen is ready.
	 * Otherwise it routes the update as an EVENT, so the header, the P&L figures and the current
	 * tab all see it.
	 */
	@Override
	public final void onQuote(ExecutionResponse update) {
		if (!isReady()) return;

		onLifecycleEvent(LifecycleEvent.EVENT, update);
	}

	// 初始化控件事件
	@Override
	public final void onPrepare() {
		// Wires the views that the event and order methods later use without null checks: the
		// chart renderer and its settings, the column labels of the four list headers, click
		// handlers, presenters and the tab listener.
		actionButton.setVisibility(View.VISIBLE);
		chartImage.setVisibility(View.INVISIBLE);

		actionButton.setText(com.aysonsoftware.trader.ats.R.string.trade_action);

		chartView.controller = new TradeResultHandler(this, 2);

		// 初始化 tab
		tabBar.addTabs(ResourceUtils.getStringArray(com.aysonsoftware.trader.ats.R.array.tabs_default));

		// 图表
		final OrderPanelView panel = chartPanel;
		panel.presenter = this;
		panel.cursorView.listener = this;
		// A fresh ChartSettings from the model replaces the viewport's settings, together with
		// default preferences. onStartResult later overwrites the cursor and candle colour entries
		// of these same preferences.
		final ChartSettings settings = ((OrderModel) TradingScreen.this.controller.entry).createChartSettings();
		final ChartData config = panel.tradeScreen.renderer.viewport;
		// The settings cache is enabled only if the cursor view is shown at this moment.
		settings.cache.enabled = panel.cursorView.isShown();
		config.settings = settings;
		config.preferences = Preferences.createDefault();
		// With the screen as the renderer's listener, the callbacks below that take a
		// ChartRenderer reach this class, among them the one that loads more history.
		panel.tradeScreen.renderer.listener = this;

		// 当日
		final PositionSummaryLayout2 day = dayPanel;
		final View dayView = dayPanelLayout;
		day.scrollView = (HorizontalScrollViewEx) dayView.findViewById(com.aysonsoftware.trader.ats.R.id.day_scroll);
		day.nameLabel = (TextView) dayView.findViewById(com.aysonsoftware.trader.ats.R.id.day_column_1);
		day.sizeLabel = (TextView) dayView.findViewById(com.aysonsoftware.trader.ats.R.id.day_column_2);
		day.avgLabel = (TextView) dayView.findViewById(com.aysonsoftware.trader.ats.R.id.day_column_3);
		day.pnlLabel = (TextView) dayView.findViewById(com.aysonsoftware.trader.ats.R.id.day_column_4);
		day.costLabel = (TextView) dayView.findViewById(com.aysonsoftware.trader.ats.R.id.day_column_5);
		day.marketLabel = (TextView) dayView.findViewById(com.aysonsoftware.trader.ats.R.id.day_column_6);
		day.qtyLabel = (TextView) dayView.findViewById(com.aysonsoftware.trader.ats.R.id.day_column_7);
		day.changeLabel = (TextView) dayView.findViewById(com.aysonsoftware.trader.ats.R.id.day_column_8);
		// A scroll listener is attached to the header's scroll view only when the panel already
		// has an adapter; otherwise the header scroll view gets none.
		if (null != day.adapter) {
			final HorizontalScrollViewEx scroll = day.scrollView;
			day.adapter.scrollView = scroll;
			scroll.scrollListener = new app.model.ListenerAdapter(day, 6);
		}

		// 委托
		final PositionSummaryLayout execution = executionPanel;
		final View executionView = executionLayout;
		execution.scrollView = (HorizontalScrollViewEx) executionView.findViewById(com.aysonsoftware.trader.ats.R.id.execution_scroll);
		execution.headerLabel = (TextView) executionView.findViewById(com.aysonsoftware.trader.ats.R.id.execution_column_1);
		execution.nameLabel = (TextView) executionView.findViewById(com.aysonsoftware.trader.ats.R.id.execution_column_2);
		execution.qtyLabel = (TextView) executionView.findViewById(com.aysonsoftware.trader.ats.R.id.execution_column_3);
		execution.avgLabel = (TextView) executionView.findViewById(com.aysonsoftware.trader.ats.R.id.execution_column_4);
		execution.amountLabel = (TextView) executionView.findViewById(com.aysonsoftware.trader.ats.R.id.execution_column_5);
		execution.amountLabel = (TextView) executionView.findViewById(com.aysonsoftware.trader.ats.R.id.execution_column_5);
		if (null != execution.positionAdapter) {
			final HorizontalScrollViewEx scroll = execution.scrollView;
			execution.positionAdapter.scrollView = scroll;
			scroll.scrollListener = new app.model.ListenerAdapter(execution.positionAdapter, 11);
		}

		// 持仓
		final TradeSummaryLayout positions = positionsPanel;
		final View positionView = positionLayout;
		positions.scrollView = (HorizontalScrollViewEx) positionView.findViewById(com.aysonsoftware.trader.ats.R.id.position_scroll);
		positions.quantityLabel = (TextView) positionView.findViewById(com.aysonsoftware.trader.ats.R.id.position_column_1);
		positions.averageLabel = (TextView) positionView.findViewById(com.aysonsoftware.trader.ats.R.id.position_column_2);
		positions.profitLabel = (TextView) positionView.findViewById(com.aysonsoftware.trader.ats.R.id.position_column_3);
		positions.directionLabel = (TextView) positionView.findViewById(com.aysonsoftware.trader.ats.R.id.position_column_4);
		positions.feeLabel = (TextView) positionView.findViewById(com.aysonsoftware.trader.ats.R.id.position_column_5);
		positions.totalLabel = (TextView) positionView.findViewById(com.aysonsoftware.trader.ats.R.id.position_column_6);
		positions.pnlLabel = (TextView) positionView.findViewById(com.aysonsoftware.trader.ats.R.id.position_column_7);
		final Button positionButton = positions.closeButton = (Button) positionView.findViewById(com.aysonsoftware.trader.ats.R.id.position_action);
		// The position header's close button is debounced by 100 ms, the same delay every click
		// handler set up in this method uses.
		ViewUtils.setClickListener(new ViewUtils.DebouncedClickListener(100L, new ClickConsumer(positions, 4)), positionButton);
		if (null != positions.adapter) {
			final HorizontalScrollViewEx scroll = positions.scrollView;
			positions.adapter.scrollView = scroll;
			scroll.scrollListener = new app.model.ListenerAdapter(positions, 5);
		}

		// 挂单
		final BalanceSummaryLayout pending = pendingPanel;
		final View pendingView = pendingLayout;
		pending.dateLabel = (TextView) pendingView.findViewById(com.aysonsoftware.trader.ats.R.id.pending_column_1);
		pending.nameLabel = (TextView) pendingView.findViewById(com.aysonsoftware.trader.ats.R.id.pending_column_2);
		pending.qtyLabel = (TextView) pendingView.findViewById(com.aysonsoftware.trader.ats.R.id.pending_column_3);
		pending.priceLabel = (TextView) pendingView.findViewById(com.aysonsoftware.trader.ats.R.id.pending_column_4);
		pending.avgLabel = (TextView) pendingView.findViewById(com.aysonsoftware.trader.ats.R.id.pending_column_5);
		pending.amountLabel = (TextView) pendingView.findViewById(com.aysonsoftware.trader.ats.R.id.pending_column_6);
		pending.feeLabel = (TextView) pendingView.findViewById(com.aysonsoftware.trader.ats.R.id.pending_column_7);
		pending.scrollView = (HorizontalScrollViewEx) pendingView.findViewById(com.aysonsoftware.trader.ats.R.id.pending_scroll);
		(pending.actionButton = (Button) pendingView.findViewById(com.aysonsoftware.trader.ats.R.id.pending_action))
				.setOnClickListener(new ViewUtils.DebouncedClickListener(100L, new ClickDispatcher(pending, 2)));
		if (null != pending.accountAdapter) {
			final HorizontalScrollViewEx scroll = pending.scrollView;
			pending.accountAdapter.scrollView = scroll;
			scroll.scrollListener = new app.model.ListenerAdapter(pending.accountAdapter, 11);
		}

		// Panels, the order form and the dialogs receive this screen as presenter or controller,
		// and the dialogs a fragment manager, before any event can reach them.
		chartView.presenter = this;
		footerView.orderController = this;
		dayPanel.presenter = this;
		confirmDialogs.fragmentManager = L();
		orderDialogs.fragmentManager = L();
		dayPanelModel.fragmentManager = L();
		pendingPanel.presenter = this;
		positionsPanel.presenter = this;
		executionPanel.presenter = this;

		// One override switches to the tab at the event's position. The other acts only for
		// POSITION and EXECUTION: it flips the model's detail flag and switches to that tab again,
		// so updateTabs picks the matching title array and the panel reloads.
		typeChangeListener = new ListenerAdapter() {
			@Override
			public final void b(k0.nc.e.e_2 tab) {
				final OrderModel.TabType tabType = toTabType(TradingScreen.this, tab.position);
				final OrderModel model = (OrderModel) TradingScreen.this.controller.entry;
				// 再次点击持仓或委托时切换显示方式
				if (OrderModel.TabType.POSITION == tabType) {
					model.positionDetail ^= true;

					switchTab(tabType, true);
				} else if (OrderModel.TabType.EXECUTION == tabType) {
					model.executionDetail ^= true;

					switchTab(tabType, true);
				}
			}

			@Override
			public final void a(k0.nc.e.e_2 tab) {
				switchTab(toTabType(TradingScreen.this, tab.position), true);
			}
		};
		// 设置类型切换处理
		tabBar.a(typeChangeListener);

		// Back, the P&L label, the icon and both zoom images are wired here. The two zoom images
		// share ScreenClickAction and differ only in the code passed to it.
		ViewUtils.setClickListener(new ViewUtils.DebouncedClickListener(100L, new ScreenClickAction(this, 0)), backImage);
		ViewUtils.setClickListener(new ViewUtils.DebouncedClickListener(100L, new ScreenClickAction(this, 3)), pnlLabel);
		ViewUtils.setClickListener(new ViewUtils.DebouncedClickListener(100L, new app.ui.dialog.TaskDispatcher(this, 2)), iconView);
		ViewUtils.setClickListener(new ViewUtils.DebouncedClickListener(100L, new ScreenClickAction(this, 2)), zoomInImage);
		ViewUtils.setClickListener(new ViewUtils.DebouncedClickListener(100L, new ScreenClickAction(this, 1)), zoomOutImage);
	}

	/**
	 * Every event passes the ready check first. The method may then scroll to the top, forwards
	 * all events except REDRAW to onEvent, and finally refreshes the three P&L texts from the
	 * account statement held by the model.
	 */
	@Override
	public void onLifecycleEvent(LifecycleEvent event, Object... args) {
		if (!isReady()) return;

		// 当前订单页面请求参数
		OrderSpec request = ((OrderModel) TradingScreen.this.controller.entry).orderSpec;

		// Scrolls to the top on CREATE or RESTART, on VALIDATE only when args are given, and on
		// REFRESH only for a valid reduce-only spec. For example, openOrder on a TP_SL row sets
		// valid and reduceOnly, so the REFRESH fired by SubmitOrderCallback scrolls up.
		if ((LifecycleEvent.CREATE == event || LifecycleEvent.RESTART == event)
				|| ((LifecycleEvent.VALIDATE == event && !ArrayUtils.isNullOrEmpty(args))
					|| ((LifecycleEvent.REFRESH == event && request.valid) && request.reduceOnly))) {
			scrollToTop();
		}

		// onEvent still has REDRAW branches; they run only when onEvent is called directly with
		// REDRAW, not through this method.
		if (LifecycleEvent.REDRAW != event) onEvent(event, args);

		//查询余额
		OrderModel model = (OrderModel) TradingScreen.this.controller.entry;
		// With no statement yet, the P&L texts and colours keep whatever they showed before.
		final AccountBalance balance = model.statementGroup.getStatement();
		if (null != balance) {
			FeeSchedule sched = balance.getFloatingPl();
			// The floating amount is null when its fee schedule is null, and likewise for the
			// intraday amount. A null amount is shown and coloured as zero.
			final BigDecimal instrPnl = (null != sched)? balance.getFloatingPl().getBaseAmount() : null;
			final BigDecimal fundPnl = (null != balance.getIntradayPl())? balance.getIntradayPl().getBaseAmount() : null;

			// 账户货币
			Currency account = model.marketSubscription.currentBaseCurrency();
			// The percentage text shows the statement's risk ratio, formatted as a percent with
			// '%' appended.
			final BigDecimal totalPnl = balance.getRiskRatio();

			TextView appliedText = pnlText;
			// The view tag holds the last value, so setText runs only on a change; two pushes of
			// 12.5 in a row set the text once. A null amount is stored as a null tag, so while the
			// amount stays null the text is set again on every call.
			if (null == appliedText.getTag() || !CopyUtils.equalsNullSafe(appliedText.getTag(), instrPnl)) {
				appliedText.setTag(instrPnl);

				appliedText.setText(formatter.formatByPrecision((null != instrPnl ? instrPnl : BigDecimal.ZERO), account));
			}
			TextView baselineText = floatingPnlText;
			if (null == baselineText.getTag() || !CopyUtils.equalsNullSafe(baselineText.getTag(), fundPnl)) {
				baselineText.setTag(fundPnl);

				baselineText.setText(formatter.formatByPrecision((null != fundPnl ? fundPnl : BigDecimal.ZERO), account));
			}
			// 盈亏率百分比
			TextView percentageText = pnlPercentText;
			if (null == percentageText.getTag() || !CopyUtils.equalsNullSafe(percentageText.getTag(), totalPnl)) {
				percentageText.setTag(totalPnl);

				percentageText.setText(NumberFormatter.formatPercent(totalPnl) + '%');
			}

			// 设置颜色
			ViewUtils.setTextColorIfChanged(pnlText, NumberFormatter.signColor((null != instrPnl) ? instrPnl : BigDecimal.ZERO));
			ViewUtils.setTextColorIfChanged(floatingPnlText, NumberFormatter.signColor((null != fundPnl) ? fundPnl : BigDecimal.ZERO));
			ViewUtils.setTextColorIfChanged(pnlPercentText, NumberFormatter.signColor(null != totalPnl? totalPnl : BigDecimal.ZERO));
		}
	}

	@Override
	public void onEvent(LifecycleEvent event, Object... args) {
		if (LifecycleEvent.REDRAW == event) {
			updateTabs(((OrderModel) TradingScreen.this.controller.entry).tab);

			ViewUtils.setTextResource(actionButton, com.aysonsoftware.trader.ats.R.string.trade_action);

			// 赋值页面替换文字
			ViewUtils.setTextResource(titleText, com.aysonsoftware.trader.ats.R.string.label_title);
			ViewUtils.setTextResource(quantityText, com.aysonsoftware.trader.ats.R.string.label_quantity);
			ViewUtils.setTextResource(priceText, com.aysonsoftware.trader.ats.R.string.label_price);
		}

		// The header is refreshed for every event before any panel is updated.
		refreshHeader(event, args);

		final OrderModel model = (OrderModel) TradingScreen.this.controller.entry;

		if (LifecycleEvent.REDRAW == event) {
			chartPanel.update(event, args);

			dayPanel.onDataChanged(event, args);
			pendingPanel.refresh(event, args);

			positionsPanel.onDataChanged(event, args);
			executionPanel.refresh(event, args);
		} else {
			//当日
			if (model.tab == OrderModel.TabType.DAY) dayPanel.onDataChanged(event, args);

			//趋势
			if (model.tab == OrderModel.TabType.TREND) chartPanel.update(event, args);

			//挂单
			if (model.tab == OrderModel.TabType.PENDING) pendingPanel.refresh(event, args);

			//持仓
			if (model.tab == OrderModel.TabType.POSITION) positionsPanel.onDataChanged(event, args);

			//委托
			if (model.tab == OrderModel.TabType.EXECUTION) executionPanel.refresh(event, args);
		}

		chartView.onEvent(event, args);

		final OrderTypeSelector selector = footerView;
		// On REDRAW the tags of the buy and sell buttons are cleared before refreshState runs,
		// dropping any value cached there.
		if (LifecycleEvent.REDRAW == event) {
			final RadioButton buy = selector.buyButton;
			if (null != buy && LifecycleEvent.REDRAW == event) {
				ViewUtils.setTags(null, buy, selector.sellButton);
			}
		}
		selector.refreshState(event);
		selector.pricePanel.update(event, args);
		selector.tpSlPanel.onEvent(event, args);
	}

	@Override
	public final void onTicks(TickUpdate t) {
		if (!isReady()) return;

		onLifecycleEvent(LifecycleEvent.EVENT, (Object) t);

		final OrderPanelView panel = chartPanel;
		if (null != panel) {
			if (ViewUtils.isVisible(panel) && panel.isBound()
					&& panel.getModel().itemGroup.listing.getType() == Timeframe.TICK) {
				final List<? extends app.finance.Quote> quotes = t.getTicks();
				final ChartRenderer renderer = panel.tradeScreen.renderer;

				// 逐个放入新的 tick
				final int ticks = ListUtils.sizeOf(t.getTicks());
				// Each tick is queued as its own one-element list, in order; an update with three
				// ticks makes three queueEntries calls.
				for (int i = 0; i < ticks; ++i) {
					final List<app.finance.Quote> quote = Collections.<app.finance.Quote>singletonList(quotes.get(i));
					renderer.queueEntries(quote);
				}
			}
		}
	}

	@Override
	public void onStartResult(ResultCode result) {
		// 设置图表和交易设置的数据绑定
		final OrderPanelView panel = chartPanel;
		if (panel.isBound()) {
			TradingPreferences tp = panel.getModel().itemGroup.summary;
			Preferences preferences = panel.tradeScreen.renderer.viewport.preferences;
			// The cursor is hidden and the rising and falling candle colours follow the colour
			// mode of the trading preferences. queueViewPort then hands the changed preferences to
			// the renderer.
			preferences.put(Boolean.FALSE, "CHART_CURSOR_VISIBLE");
			preferences.put(ResourceUtils.getColor(tp.getColorMode().getUpColor()), "CHART_CANDLE_COLOR_ASC");
			preferences.put(ResourceUtils.getColor(tp.getColorMode().getDownColor()), "CHART_CANDLE_COLOR_DESC");

			panel.tradeScreen.renderer.queueViewPort(preferences);
		}

		// 时间同步
		final OrderPanelView clock = chartPanel;
		if (null != clock && null != clock.clockTask) {
			// The delay is the time left until the next whole second. For example, at 12,345 ms
			// since the epoch it is 655 ms.
			final long delay = 1000L - System.currentTimeMillis() % 1000L;
			// clockRunning stops the task from being posted twice when both start and resume run.
			// onPreSuspend and onDestroyed clear it together with the posted callback.
			if (!clock.clockRunning) {
				clock.clockRunning = true;
				clock.clockView.postDelayed(clock.clockTask, delay);
			}
		}

		final OrderModel model = (OrderModel) TradingScreen.this.controller.entry;
		// These eleven assignments must match the ones in onPreDestroy; a listener added here but
		// not cleared there would still reach the screen after teardown.
		model.evaluationHub.listener = this;
		model.tickSubscriber.listener = this;
		model.quoteSnapshotSubscriber.listener = this;
		model.chartSubscriber.listener = this;
		model.depthHub.listener = this;
		model.rateSubscriber.listener = this;
		model.marketSubscription.sink = this;
		model.riskGroup.listener = this;
		model.statementGroup.listener = this;
		model.depthSubscriber.listener = this;
		model.quoteSubscriber.listener = this;
	}

	@Override
	public void onDestroyed(ResultCode result) {
		super.onDestroyed(result);

		final OrderPanelView panel = chartPanel;
		if (null != panel) {
			final ClockTask task = panel.clockTask;
			if (null != task) {
				panel.clockRunning = false;
				panel.clockView.removeCallbacks(task);
			}
		}
	}

	@Override
	public void onLanguageRefresh() {
		// switchTab with request false reapplies the tab selection, titles and visibility for the
		// current tab without asking the panels to reload.
		super.onLanguageRefresh();

		scrollToTop();

		final OrderModel model = (OrderModel) TradingScreen.this.controller.entry;
		final StopType stopType = model.orderSpec.stopType;

		switchTab(model.tab, false);
		// 刷新标题语言
		footerView.setStopType(stopType, false);
	}

	@Override
	public void onPreDestroy() {
		final OrderModel m = (OrderModel) TradingScreen.this.controller.entry;
		m.evaluationHub.listener = null;
		m.tickSubscriber.listener = null;
		m.quoteSnapshotSubscriber.listener = null;
		m.chartSubscriber.listener = null;
		m.depthHub.listener = null;
		m.rateSubscriber.listener = null;
		m.marketSubscription.sink = null;
		m.riskGroup.listener = null;
		m.statementGroup.listener = null;
		m.depthSubscriber.listener = null;
		m.quoteSubscriber.listener = null;

		if (ViewUtils.isVisible(chartPanel)) {
			saveChart();

			final ChartView presenter = chartPanel.tradeScreen;
			ChartRenderer renderer = null;
			if (null != presenter) {
				renderer = presenter.renderer;
			}
			renderer.enqueue(new SelectAction());
		}
	}

	/**
	 * on resume
	 */
	@Override
	public final void onPreRestart() {
		// Restarts the clock on resume with the same whole-second alignment as onStartResult; at
		// 7,200 ms past the epoch the delay is 800 ms.
		final OrderPanelView panel = chartPanel;
		if (null != panel && null != panel.clockTask) {
			final long delay = 1000L - System.currentTimeMillis() % 1000L;
			if (!panel.clockRunning) {
				panel.clockRunning = true;
				panel.clockView.postDelayed(panel.clockTask, delay);
			}
		}
	}

	/**
	 * before suspend
	 */
	@Override
	public final void onPreSuspend() {
		// The chart is saved only while it is visible. The clock callbacks are then removed and
		// the running flag cleared, so onPreRestart can post the task again.
		if (ViewUtils.isVisible(chartPanel)) {
			saveChart();
		}

		final OrderPanelView panel = chartPanel;
		if (null != panel) {
			final ClockTask task = panel.clockTask;
			if (null != task) {
				panel.clockRunning = false;
				panel.clockView.removeCallbacks(task);
			}
		}
	}

	/**
	 * Opens the order form for a list row. It works on a fresh model from create() and acts only
	 * when the row's position exists and is active. It then asks the controller to refresh that
	 * model, and SubmitOrderCallback installs the model and fires REFRESH.
	 */
	public final void openOrder(final OrderItem p, final OrderType type) {
		if (!isReady()) return;

		if (!hasFullAccess()) return;

		final int symbolId = p.position.getId();
		final OrderModel model = (OrderModel) ((OrderModel) TradingScreen.this.controller.entry).create();
		final TradeController controller = (TradeController) TradingScreen.this.controller.getOwner();
		final boolean tpsl = (type == OrderType.TP_SL);
		final Position position = model.findPosition(symbolId);
		final OrderSpec spec = model.orderSpec;

		if (null != position && position.isActive()) {
			spec.orderType = type;
			// When the row belongs to another contract, the listing settings are copied from that
			// position, so the form trades the row's contract.
			if (model.getContract().getId() != symbolId) {
				model.itemGroup.listing.copyFrom(model.findPosition(symbolId));
			}
			// Any previously edited order is dropped. A TP_SL order starts active and reduce-only;
			// any other type starts with both false. The spec is valid either way.
			spec.order = null;
			spec.active = tpsl;
			spec.orderItem = p;
			spec.valid = true;
			spec.reduceOnly = tpsl;

			showProgress();

			controller.refresh(model).then(new SubmitOrderCallback(this, model, controller));
		}
	}

	/**
	 * Submits a delete-all task on the current model after showing progress. CancelAllCallback
	 * only reports the result code.
	 */
	public final void cancelAllOrders(final boolean resume) {
		if (!isReady()) return;

		if (!hasFullAccess()) return;

		final OrderModel model = (OrderModel) TradingScreen.this.controller.entry;
		final TradeController controller = (TradeController) TradingScreen.this.controller.getOwner();

		showProgress();

		controller.submitTask("del order", model, new DeleteAllTask(controller, model, resume, 1))
				.then(new CancelAllCallback(this));
	}

	public final void cancelOrder(final long orderId, final boolean force) {
		// The order is looked up by id in the current risk snapshot; a null snapshot counts as a
		// missing order.
		if (!isReady() || !hasFullAccess()) return;

		final OrderModel model = (OrderModel) TradingScreen.this.controller.entry;
		final AccountSnapshot book = model.riskGroup.getRisk();
		final Order pending = (null == book) ? null : book.getOrder(orderId);

		// 订单已不存在时提示
		if (null == pending) {
			// When the order is gone, only a notice is shown and no request is sent.
			// Once it is closed the lists refresh, dropping the stale row.
			final Promise<Boolean> confirm = TradingScreen.this.controller.requestPrompt(com.aysonsoftware.trader.ats.R.string.title_notice,
					com.aysonsoftware.trader.ats.R.string.message_order_missing);
			confirm.then(answer -> onLifecycleEvent(LifecycleEvent.REFRESH));
			return;
		}

		// With force true, refresh is false, which makes DeleteOrderCallback clear the markers and
		// draw the result on the chart.
		final OrderRequest request = new OrderRequest();
		request.setRefresh(!force);
		request.setOrderId(pending.getId());

		// Without the isBit32 confirm setting, the delete goes out at once with regular false.
		// Otherwise orderDialogs asks first, and OrderConfirmAction with code 1 carries the
		// request.
		if (!model.itemGroup.batch.getConfirm().isBit32()) {
			deleteOrder(request, false);
			return;
		}

		final PositionOptions data = new PositionOptions();
		data.count = com.aysonsoftware.trader.ats.R.string.confirm_cancel_order;
		orderDialogs.bind(data, new OrderConfirmAction(this, request, 1));
	}

	public final void deleteOrder(final OrderRequest order, final boolean regular) {
		// Sends a ToggleTask with last argument 0 for the given request; reverseOrder uses the
		// same task class with 1.
		if (!isReady() || !hasFullAccess()) return;

		final OrderModel model = (OrderModel) TradingScreen.this.controller.entry;
		final TradeController controller = (TradeController) TradingScreen.this.controller.getOwner();

		showProgress();

		controller.submitTask("delete", model, new ToggleTask(controller, model, regular, order, 0))
				.then(new DeleteOrderCallback(this, order));
	}

	public final void hedgeOrder(final OrderRequest order, final boolean regular) {
		// Submits a LazyTask for the request. HedgeOrderCallback only reports the result code.
		if (!isReady() || !hasFullAccess()) return;

		final TradeController controller = (TradeController) TradingScreen.this.controller.getOwner();
		final OrderModel model = (OrderModel) TradingScreen.this.controller.entry;

		showProgress();

		controller.submitTask("hedge", model, new LazyTask(controller, model, regular, order, 0))
				.then(new HedgeOrderCallback(this));
	}

	public final void liquidate(final boolean measure) {
		// Submits a SetOptionTask with a new, empty ObjectList and reuses CancelAllCallback for
		// the reply.
		if (!isReady()) return;

		if (!hasFullAccess()) return;

		final OrderModel model = (OrderModel) TradingScreen.this.controller.entry;
		final ObjectList candles = new ObjectList<>();
		final TradeController controller = (TradeController) TradingScreen.this.controller.getOwner();

		showProgress();

		controller.submitTask("liquidate", model, new SetOptionTask(controller, model, measure, candles, 0))
				.then(new CancelAllCallback(this));
	}

	@Override
	public void onValueSelected(ChartRenderer renderer, ChartTool tool) {
		final OrderPanelView panel = chartPanel;
		if (null != panel && null != tool && !tool.isTemporary()) {
			// 刷新坐标轴显示
			final Options options = renderer.viewport.settings.cache;
			options.config = null;

			final CursorView cursor = panel.cursorView;
			final LegendData data = new LegendData(options);
			cursor.show(data);
		}
	}

	public final void modifyOrder(final OrderRequest order) {
		// Builds the confirmation data from the order, its position and the last buy-side price,
		// then decides. With neither the isBit64 confirm setting nor a price beyond that
		// threshold, it submits at once; otherwise confirmDialogs is shown.
		if (!isReady() || !hasFullAccess() || null == order) return;

		final OrderModel model = (OrderModel) TradingScreen.this.controller.entry;
		final Position position = model.findPosition(order.getContractId());
		final ItemGroup context = model.itemGroup;
		final PositionDetailState data = new PositionDetailState();
		data.pricing = context.summary.getColorMode();
		data.position = order;
		data.instrument = position;
		data.threshold = model.getPrice(Direction.BUY, ConditionType.LAST);

		final boolean warning = data.isPriceBeyondThreshold();
		final boolean confirm = context.batch.getConfirm().isBit64();
		// checked is true only when no confirmation is configured but the price warning fires; for
		// example, confirm off and warning on shows the dialog with checked set.
		data.checked = !confirm && warning;

		// 无需确认时直接提交
		if (!confirm && !warning) {
			submitModify(order, false);
			return;
		}

		confirmDialogs.bind(data, new OrderConfirmAction(this, order, 2));
	}

	/**
	 * The submit button of an order form that edits a pending order: the change built by the
	 * form that is shown goes through modifyOrder; with no order being edited the forms refresh.
	 */
	public final void updateOrderForm() {
		// A visible TP/SL panel wins over the price panel. When an order is being edited but
		// neither panel exists, nothing happens.
		if (!isReady()) return;
		final Order order = ((OrderModel) TradingScreen.this.controller.entry).orderSpec.order;
		final OrderTypeSelector selector = footerView;
		if (null == order || null == selector) {
			onLifecycleEvent(LifecycleEvent.REFRESH);
		} else if (null != selector.tpSlPanel && ViewUtils.isVisible(selector.tpSlPanel)) {
			modifyOrder(selector.tpSlPanel.buildOrder(order.getSide(), order.getTradeType()));
		} else if (null != selector.pricePanel) {
			modifyOrder(selector.pricePanel.buildOrder(order.getSide()));
		}
	}

	public final void submitModify(final OrderRequest order, final boolean regular) {
		// Sends a ToggleFlagTask. ModifyOrderCallback passes the request's refresh flag as
		// restart, so a completed refresh request resets the form.
		if (!isReady() || !hasFullAccess() || null == order) return;

		final OrderModel model = (OrderModel) TradingScreen.this.controller.entry;
		final TradeController controller = (TradeController) TradingScreen.this.controller.getOwner();

		showProgress();

		controller.submitTask("modify", model, new ToggleFlagTask(controller, model, order, regular))
				.then(new ModifyOrderCallback(this, order));
	}

	@Override
	public final void deliver(ReferenceData event) {
		if (!isReady()) return;

		onLifecycleEvent(LifecycleEvent.EVENT, event);
	}

	public final void switchTab(final OrderModel.TabType tab, boolean request) {
		// Chart drawings are saved before the chart can be hidden. Then model.tab is set, the app
		// bar is expanded and the tab strip is synced before the panels switch.
		final OrderModel model = (OrderModel) TradingScreen.this.controller.entry;

		if (ViewUtils.isVisible(chartPanel)) saveChart();

		model.tab = tab;

		setAppBarExpanded(true);

		updateTabs(tab);

		View view = null;

		// 趋势
		if (OrderModel.TabType.TREND == tab) {
			// TREND shows only the chart and hides all four header layouts; each other tab shows
			// its own panel and header layout. With request true, the panel being shown is asked
			// to reload: CREATE for the chart, REFRESH for the lists.
			if (request) chartPanel.update(LifecycleEvent.CREATE);
			view = chartPanel;

			ViewUtils.setVisibilityAll(View.GONE, dayPanelLayout,
					positionLayout, pendingLayout, executionLayout);

			ViewUtils.setVisibilityAll(View.GONE, dayPanel, positionsPanel,
					pendingPanel, executionPanel);
			ViewUtils.setVisibilityAll(View.VISIBLE, chartPanel);
		}
		// 当日
		else if (OrderModel.TabType.DAY == tab) {
			if (request) dayPanel.onDataChanged(LifecycleEvent.REFRESH);
			view  = dayPanel;

			// This step runs only when the panel was not visible yet, so switching to the tab
			// already shown skips it.
			if (view.getVisibility() != View.VISIBLE) {
				if (null != dayPanel.recyclerView) {
					dayPanel.recyclerView.i0(0);
				}
			}

			ViewUtils.setVisibilityAll(View.GONE, pendingPanel,
					positionsPanel, executionPanel, chartPanel);
			ViewUtils.setVisibilityAll(View.VISIBLE, dayPanel);

			ViewUtils.setVisibilityAll(View.GONE, pendingLayout,
					positionLayout, executionLayout);
			ViewUtils.setVisibilityAll(View.VISIBLE, dayPanelLayout);
		}
		// 挂单
		else if (OrderModel.TabType.PENDING == tab) {
			if (request) pendingPanel.refresh(LifecycleEvent.REFRESH);
			view = pendingPanel;

			if (view.getVisibility() != View.VISIBLE) {
				if (null != pendingPanel.recyclerView) {
					pendingPanel.recyclerView.i0(0);
				}
			}

			ViewUtils.setVisibilityAll(View.GONE, dayPanel,
					positionsPanel, executionPanel, chartPanel);
			ViewUtils.setVisibilityAll(View.VISIBLE, pendingPanel);

			ViewUtils.setVisibilityAll(View.GONE, dayPanelLayout,
					positionLayout, executionLayout);
			ViewUtils.setVisibilityAll(View.VISIBLE, pendingLayout);
		}
		// 持仓
		else if (OrderModel.TabType.POSITION == tab) {
			if (request) positionsPanel.onDataChanged(LifecycleEvent.REFRESH);
			view = positionsPanel;

			if (view.getVisibility() != View.VISIBLE) {
				if (null != positionsPanel.recyclerView) {
					positionsPanel.recyclerView.i0(0);
				}
			}

			ViewUtils.setVisibilityAll(View.GONE, dayPanel,
					pendingPanel, executionPanel, chartPanel);
			ViewUtils.setVisibilityAll(View.VISIBLE, positionsPanel);

			ViewUtils.setVisibilityAll(View.GONE, dayPanelLayout,
					pendingLayout, executionLayout);
			ViewUtils.setVisibilityAll(View.VISIBLE, positionLayout);
		}
		// 委托
		else if (OrderModel.TabType.EXECUTION == tab) {
			if (request) executionPanel.refresh(LifecycleEvent.REFRESH);
			view = executionPanel;

			if (view.getVisibility() != View.VISIBLE) {
				if (null != executionPanel.recyclerView) {
					executionPanel.recyclerView.i0(0);
				}
			}

			ViewUtils.setVisibilityAll(View.GONE, dayPanel,
					positionsPanel, pendingPanel, chartPanel);
			ViewUtils.setVisibilityAll(View.VISIBLE, executionPanel);

			ViewUtils.setVisibilityAll(View.GONE, dayPanelLayout,
					positionLayout, pendingLayout);
			ViewUtils.setVisibilityAll(View.VISIBLE, executionLayout);
		}

		// Stopping a nested scroll against the shown view lets the app bar behavior settle after
		// the swap. When tab matches none of the five types, view stays null and this is skipped.
		final CoordinatorLayout.Behavior b = ((CoordinatorLayout.LayoutParams) appBar.getLayoutParams()).getBehavior();
		if (null != b && null != view) {
			b.onStopNestedScroll(coordinatorLayout, appBar, view, 0);
		}
	}

	@Override
	public final void onDepth(DepthResponse response) {
		if (!isReady()) return;

		onLifecycleEvent(LifecycleEvent.EVENT, response);
	}

	public final void saveChart() {
		// Returns early when the item group has no items list. Otherwise it keeps the drawing
		// tools that are not temporary, copies scale and area weights from the chart settings into
		// the listing, saves both, and submits a save task for the items.
		final OrderModel model = (OrderModel) TradingScreen.this.controller.entry;

		if(model.itemGroup.items == null) return;

		// 只保存非临时的画线工具
		final ArrayList<ChartTool> tools = new ArrayList<>();
		final ChartView presenter = chartPanel.tradeScreen;
		final ChartRenderer renderer = (null == presenter) ? null : presenter.renderer;
		final Iterator<ChartTool> fontSettings = renderer.viewport.scratch.lines.iterator();
		while (fontSettings.hasNext()) {
			ChartTool tool = fontSettings.next();
			if(!tool.isTemporary()) {
				tools.add(tool);
			}
		}

		TradeController controller = (TradeController) TradingScreen.this.controller.getOwner();

		TradeSettings us = model.itemGroup.listing;
		ChartSettings setting = renderer.viewport.settings;
		// The scale written here replaces any value onOffsetsChanged stored earlier.
		us.setScale(setting.priceScale);
		us.setWeightB(setting.areaBWeight); us.setWeightC(setting.areaCWeight);

		renderer.queueHighlight(true, null);

		// findOrAddItem(true) supplies an item to hold the shapes even when none was there before.
		model.itemGroup.findOrAddItem(true).setShapes(tools);
		controller.saveCallback(model, us);

		List<SymbolKey> candles = model.itemGroup.items;

		controller.submitTask("save", model, new ControllerTask(controller, candles, 2));
	}

	@Override
	public final void onRates(RateSnapshot snapshot) {
		if (!isReady()) return;

		onLifecycleEvent(LifecycleEvent.EVENT, snapshot);
	}

	public final void handleResponse(final EvaluationResponse request,
						  final boolean restart) {
		if(null == request) return;
		boolean marketType = false;

		if (restart) {
			if (request.isCompleted()) {
				resetForm();

				return;
			}

			if (!MapUtils.isEmptyMap(request.getErrors())) {
				onLifecycleEvent(LifecycleEvent.VALIDATE, request);
			}
		}

		// A response with errors is still reported here after VALIDATE, as a failure unless its
		// code is SUCCESS.
		final ResultCode result = request.getResult();
		marketType = (result == ResultCode.SUCCESS);

		// The result code is shown as text in the tab screen's status line, with "---" as the
		// fallback. It is flagged as an error unless the code is SUCCESS.
		notifyMainPage(NumberFormatter.enumLabel(result, "---"), !marketType);
	}

	@Override
	public final void onStatement(final StatementResponse response) {
		if (!isReady()) return;

		onLifecycleEvent(LifecycleEvent.EVENT, response);
	}

	public final void placeOrder(final OrderRequest order) {
		// Makes the same decision as modifyOrder, except that the confirm setting depends on the
		// offset: isBit2 for a CLOSE order, isBit1 for any other. With confirm off and no price
		// warning, the order goes straight to submitPlace.
		if (!isReady() || !hasFullAccess() || null == order) return;

		final OrderModel model = (OrderModel) TradingScreen.this.controller.entry;
		final Position position = model.findPosition(order.getContractId());
		final ItemGroup context = model.itemGroup;
		final PositionDetailState data = new PositionDetailState();
		data.pricing = context.summary.getColorMode();
		data.position = order;
		data.instrument = position;
		data.threshold = model.getPrice(Direction.BUY, ConditionType.LAST);

		final boolean confirm;
		if (order.getTradeType() == OffsetFlag.CLOSE) {
			confirm = context.batch.getConfirm().isBit2();
		} else {
			confirm = context.batch.getConfirm().isBit1();
		}

		final boolean warning = data.isPriceBeyondThreshold();
		data.checked = !confirm && warning;

		// 无需确认时直接下单
		if (!confirm && !warning) {
			submitPlace(order, false);
			return;
		}

		confirmDialogs.bind(data, new OrderConfirmAction(this, order, 0));
	}

	@Override
	public void refresh() {
		// Besides the base refresh, the day panel's adapter is refreshed when it exists.
		super.refresh();

		if (null != dayPanel && null != dayPanel.adapter) dayPanel.adapter.refresh();
	}

	public final void submitPlace(final OrderRequest order, final boolean regular) {
		// The request goes out in a SetOptionTask. PlaceOrderCallback uses the request's refresh
		// flag as restart.
		if (!isReady() || !hasFullAccess()) return;

		final OrderModel model = (OrderModel) TradingScreen.this.controller.entry;
		final TradeController controller = (TradeController) TradingScreen.this.controller.getOwner();

		showProgress();

		controller.submitTask("place", model, new SetOptionTask(controller, model, order, regular))
				.then(new PlaceOrderCallback(this, order));
	}

	@Override
	public final void onRisk(AccountResponse response) {
		if (isReady()) {
			onLifecycleEvent(LifecycleEvent.EVENT, response);

			// 更新交易时段
			final OrderPanelView panel = chartPanel;
			if (null != panel && ViewUtils.isVisible(panel) && panel.isBound()) {
				// After the EVENT pass, a visible and bound chart receives the model's trading
				// hours.
				panel.tradeScreen.renderer.setTradingHours(panel.getModel().getTradingHours(), false);
			}
		}
	}

	public final void updateTabs(final OrderModel.TabType type) {
		// The tab index is the type's ordinal, 0 when type is null.
		final OrderModel model = (OrderModel) TradingScreen.this.controller.entry;

		// 选中对应 tab 时不触发切换处理
		tabBar.i(typeChangeListener);
		final int index = (null == type) ? 0 : type.ordinal();
		final k0.nc.e.e_2 tab = tabBar.f(index);
		if (null != tab) {
			tab.select();
		}
		tabBar.a(typeChangeListener);

		final boolean position = model.positionDetail;
		final boolean execution = model.executionDetail;
		// Titles come from the two detail flags: both set, only position, only execution, or
		// neither, each with its own string array.
		tabBar.setTabTitles(ResourceUtils.getStringArray(position && execution ? com.aysonsoftware.trader.ats.R.array.tabs_both_detail
				: position ? com.aysonsoftware.trader.ats.R.array.tabs_position_detail
				: execution ? com.aysonsoftware.trader.ats.R.array.tabs_execution_detail
				: com.aysonsoftware.trader.ats.R.array.tabs_default));
	}

	@Override
	public final void onOffsetsChanged(PriceStep update) {
		OrderModel model = (OrderModel) TradingScreen.this.controller.entry;

		model.itemGroup.listing.setScale(update);
	}

	/**
	 * prepare header title
	 */
	public void refreshHeader(Object refresh, Object... args) {
		// 初始化标题信息，头像信息
		if (isReady()) {
			// Once the screen is ready, the online flag is refreshed on every call. Title, name,
			// contract name and icon change only on REDRAW, CREATE, RESTART or REFRESH.
			final OrderModel model = (OrderModel) TradingScreen.this.controller.entry;
			final Credentials credentials = model.itemGroup.settings;
			credentials.setOnline(hasFullAccess());

			// 标题
			if (LifecycleEvent.REDRAW == refresh || LifecycleEvent.CREATE == refresh
					|| LifecycleEvent.RESTART == refresh || LifecycleEvent.REFRESH == refresh) {
				// The message reads as editing while an existing order is loaded in the spec and
				// as new otherwise; resetForm clears that order.
				final int l_res = (null != model.orderSpec.order)?
						com.aysonsoftware.trader.ats.R.string.message_editing : com.aysonsoftware.trader.ats.R.string.message_new;
				ViewUtils.setTextIfChanged(messageText, l_res, l_res);
				ViewUtils.setTextIfChanged(pnlLabel, com.aysonsoftware.trader.ats.R.string.label_pnl, com.aysonsoftware.trader.ats.R.string.label_pnl);

				// headline
				TextView headLineText = statusText;
				String messageText = credentials.getName();
				// Tags hold the last shown name, display name and icon id, so each view is set
				// only when its value changes.
				if (null == headLineText.getTag() || !CopyUtils.equalsNullSafe(headLineText.getTag(), messageText)) {
					headLineText.setTag(messageText);
					headLineText.setText(credentials.getName());
				}

				Position position = model.getContract();
				if(null != position) {
					//---------------------币种-------------------------
					TextView appliedText = subtitleText;
					String salutation = position.displayName;
					if (null == appliedText.getTag() || !CopyUtils.equalsNullSafe(appliedText.getTag(), salutation)) {
						appliedText.setTag(salutation);
						appliedText.setText(position.displayName);
					}

					//------------------------图标----------------------------
					final int iconRes = position.getIconRes();
					ImageView avatarView = iconView;
					Integer icon = Integer.valueOf(iconRes);
					if (null == avatarView.getTag()
							|| !avatarView.getTag().equals(icon)) {
						avatarView.setTag(icon);
						avatarView.setImageResource(iconRes);
					}
				}
			}
		}
	}

	public final void resetForm() {
		// Returns the form to a new order after a completed request. active stays true when an
		// existing order was edited, or when a row was open and the type is not LIMIT; a LIMIT
		// form opened from a position row ends inactive. Reduce-only is cleared and the stop type
		// set to MKT_LMT.
		final OrderModel model = (OrderModel) TradingScreen.this.controller.entry;
		final OrderSpec order = model.orderSpec;
		final boolean marketType = (OrderType.LIMIT == order.orderType);
		order.reduceOnly = false;
		order.active = (null != order.orderItem && !marketType
				|| null != order.order);
		order.orderItem = null;
		order.order = null;
		order.valid = true;
		order.stopType = StopType.MKT_LMT;

		onLifecycleEvent(LifecycleEvent.REFRESH);
	}

	@Override
	public final void onVisibilityChanged(final ChartRenderer renderer, final boolean forward) {
		final OrderModel model = (OrderModel) TradingScreen.this.controller.entry;
		final ItemGroup context = model.itemGroup;
		final ChartSubscriber feed = model.chartSubscriber;
		final OrderLimit limit = model.limit;
		final Timeframe timeframe = context.listing.getType();
		final AtomicBoolean loading = iterating;

		if (timeframe == Timeframe.TICK) {
			// TICK loads only forward and only while the tick subscriber has room, using
			// IterateTask with argument 2.
			if (forward && model.tickSubscriber.hasRoom() && loading.compareAndSet(false, true)) {
				final TradeController controller = (TradeController) TradingScreen.this.controller.getOwner();
				showProgress();
				controller.submitTask("iterate", model, new IterateTask(controller, (Object) model, 2))
						.then(new TickIterateCallback(this));
				return;
			}
		} else if (model.itemGroup.listing.getType() == Timeframe.INTRADAY) {
			final int level = limit.zoomLevel;
			// The zoom level moves one step and is clamped to 1..5. Level 3 forward gives 4; level
			// 5 forward stays 5 and nothing happens; level 1 back stays 1.
			final int max = Math.max(1, Math.min((forward ? 1 : -1) + level, 5));
			if (level != max) {
				// 本地已有数据时只调整级别
				if (!forward || !feed.hasRoom()) {
					// On this path no task is sent; the renderer is cleared after the bar count
					// and the model's zoom level change.
					renderer.viewport.settings.visibleBars = max;
					limit.zoomLevel = max;
					renderer.queueClear();
					return;
				}

				// Forward with room loads on a copy of the model that carries the new zoom level.
				// IntradayIterateCallback applies the copy and sets the visible bars only on
				// success, so after a failed load the current model keeps its level.
				if (loading.compareAndSet(false, true)) {
					final TradeController controller = (TradeController) TradingScreen.this.controller.getOwner();
					final OrderModel copy = (OrderModel) ((OrderModel) TradingScreen.this.controller.entry).create();
					copy.limit.zoomLevel = max;
					showProgress();
					controller.submitTask("iterate", copy, new IterateTask(controller, copy, 0))
							.then(new IntradayIterateCallback(this, copy, max));
					return;
				}
			}
		} else if (forward && feed.hasRoom() && loading.compareAndSet(false, true)) {
			// Other timeframes load only forward while the chart subscriber has room, using
			// IterateTask with argument 1 and IterateCallback.
			final TradeController controller = (TradeController) TradingScreen.this.controller.getOwner();
			showProgress();
			controller.submitTask("iterate", model, new IterateTask(controller, (Object) model, 1))
					.then(new IterateCallback(this));
		}
	}

	public final void reverseOrder(OrderRequest order, boolean regular) {
		// Reuses ToggleTask with last argument 1, where deleteOrder passes 0. ReverseOrderCallback
		// only reports the result code.
		if (!isReady()) return;

		if(!hasFullAccess()) return;

		final TradeController c = (TradeController) TradingScreen.this.controller.getOwner();
		final OrderModel model = (OrderModel) TradingScreen.this.controller.entry;

		showProgress();

		c.submitTask("reverse", model, new ToggleTask(c, model, regular, order, 1))
				.then(new ReverseOrderCallback(this));
	}

	@Override
	public void onDepth(DepthUpdate update) {
		// Unlike the DepthResponse overload, this skips the lifecycle pass and goes straight to a
		// visible, bound chart panel. It also requires that the host activity is neither finished
		// nor destroyed.
		if (isReady() && !ActivityUtils.isHostFinishedOrDestroyed(activity)) {
			final OrderPanelView panel = chartPanel;
			if (null != panel && ViewUtils.isVisible(panel) && panel.isBound()) {
				panel.update(LifecycleEvent.EVENT, update);
			}
		}
	}

	public final void scrollToTop() {
		// Expands the app bar without animation, then handles the list of each visible panel;
		// hidden panels are left alone.
		if (null != appBar) {
			appBar.setExpanded(true, false);
		}

		if (dayPanel.getVisibility() == View.VISIBLE) {
			final RecyclerView list = dayPanel.recyclerView;
			if (null != list) {
				list.i0(0);
			}
		}

		if (pendingPanel.getVisibility() == View.VISIBLE) {
			final RecyclerView list = pendingPanel.recyclerView;
			if (null != list) {
				list.i0(0);
			}
		}

		if (positionsPanel.getVisibility() == View.VISIBLE) {
			final RecyclerView list = positionsPanel.recyclerView;
			if (null != list) {
				list.i0(0);
			}
		}

		if (executionPanel.getVisibility() == View.VISIBLE) {
			final RecyclerView list = executionPanel.recyclerView;
			if (null != list) {
				list.i0(0);
			}
		}
	}

	@Override
	public final void onGestureEvent(ChartRenderer renderer, GestureEvent event) {}

	public final void setAppBarExpanded(boolean large) {
		// Expanding also clears the limit's anchor. The offset is the tab bar height plus the
		// header height, e.g. 48 + 120 = 168 px.
		final OrderModel model = (OrderModel) TradingScreen.this.controller.entry;

		chartPanel.setExpanded(large);

		final Resources res = appBar.getResources();

		if (large) {
			model.limit.anchor = null;
		}

		final int size = res.getDimensionPixelOffset(com.aysonsoftware.trader.ats.R.dimen.tab_bar_height);
		final int offset = size + headerLayout.getHeight();
		// 趋势页收起时禁止 AppBar 垂直偏移
		final boolean offsetEnabled = !((OrderModel.TabType.TREND == model.tab) && !large);

		final AppBarLayout.Behavior behavior = (AppBarLayout.Behavior)
				((CoordinatorLayout.LayoutParams) appBar.getLayoutParams()).getBehavior();
		// On a collapsed TREND tab, the app bar is pushed up by that offset and vertical
		// offsetting is switched off; in every other case offsetting stays enabled.
		if (null != behavior && !offsetEnabled) {
			behavior.setTopAndBottomOffset(-offset);
		}

		if (null != behavior) {
			behavior.setVerticalOffsetEnabled(offsetEnabled);
		}
	}

	@Override
	public final void onEntrySelected(ChartRenderer renderer, app.finance.Quote quote) {}

	/**
	 * k 线数据的回调
	 */
	@Override
	public void onChart(ChartUpdate d) {
		// Feeds pushed candles to the chart unless the timeframe is TICK, which onTicks handles.
		if (!isReady()) return;
		if (ActivityUtils.isHostFinishedOrDestroyed(activity)) return;

		final OrderPanelView panel = chartPanel;
		if (null != panel && ViewUtils.isVisible(panel) && panel.isBound()) {
			final OrderModel model = panel.getModel();

			if (model.itemGroup.listing.getType() != Timeframe.TICK) {
				final List<Candle> quotes = d.getCharts();
				final ChartRenderer renderer = panel.tradeScreen.renderer;

				final int quotes_size = ListUtils.sizeOf(d.getCharts());
				for (int i = 0; i < quotes_size; ++i) {
					final Candle quote = quotes.get(i);
					if (null != quote) {
						// Only the first schedule is checked. A candle later than its last slot
						// time starts a slots reload on a model copy and stops the loop, so that
						// candle and any after it are not queued, though panel.update still runs.
						// With a last slot of 1,000 and a candle time of 1,500, the reload starts.
						InstrumentSchedule sched = (InstrumentSchedule) ListUtils.getOrNull(0, model.schedules);
						if (null != sched) {
							final List<Long> shifts = sched.getSlots();
							final int shifts_size = ListUtils.sizeOf(shifts);
							if (0 != shifts_size) {
								final long time = quote.getTimestamp();
								final long shift = (Long) ListUtils.getOrNull(shifts_size - 1, shifts);

								// 超出当前时段时重新加载时段
								if (time > shift) {
									final TradingScreen screen = panel.presenter;
									final OrderModel copy = (OrderModel) ((OrderModel) screen.controller.entry).create();
									final TradeController controller = (TradeController) screen.controller.getOwner();
									screen.showProgress();

									controller.submitTask("slots", copy, new ControllerTask(controller, copy, 1))
											.then(new SlotsCallback(screen, copy));
									break;
								}
							}
						}
					}

					renderer.queueEntries(Collections.<app.finance.Quote>singletonList(quote));
				}

				panel.update(LifecycleEvent.EVENT, d);
				return;
			}
		}
	}

	@Override
	public final void onEvaluation(EvaluationSnapshot e) {
		if (!isReady()) return;

		onLifecycleEvent(LifecycleEvent.EVENT, e);
	}

	@Override
	public void onQuoteSnapshot(QuoteSnapshot t) {
		if (!isReady()) return;

		onLifecycleEvent(LifecycleEvent.EVENT, t);
	}
}
