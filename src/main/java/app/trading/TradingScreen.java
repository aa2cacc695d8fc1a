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
import app.async.Task;
import app.trading.ui.OrderItem;
import app.chart.ChartListener;
import k0.chart2.ChartRenderer;
import app.chart.action.SelectAction;
import app.chart.config.ChartConfig;
import chart.model.ChartSettings;
import chart.model.Preferences;
import app.chart.draw.DrawEvent;
import k0.interact.Options;
import app.model.lines.ChartTool;
import app.model.lines.GestureEvent;
import app.chartview.ChartPresenter;
import app.clock.ClockTask;
import app.collect.ObjectList;
import k0.thread.ArrayUtils;
import k0.thread.CopyUtils;
import k0.thread.ListUtils;
import k0.thread.MapUtils;
import app.context.TradingContext;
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
import app.holder2.Holder;
import app.legend.LegendData;
import app.task2.Event;
import app.link.ScrollLink;
import app.market.ChartSubscriber;
import app.market.Chart;
import app.market.ChartUpdate;
import app.market.DepthUpdate;
import app.market.EvaluationListener;
import app.market.EvaluationSnapshot;
import app.market.QuoteSnapshotListener;
import app.market.QuoteUpdate;
import app.market.RateListener;
import app.market.TickListener;
import app.market.TickUpdate;
import app.message.Document;
import app.marketdata.MessageSink;
import app.model.Depth;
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
import app.panel.OrderPanelView2;
import app.order.panel.OrderSpec;
import app.order.panel.OrderTypeSelector;
import app.relay.Relay;
import app.reply.EvaluationResponse;
import app.res.ResourceUtils;
import app.ui.dialog.BindingSearchDialogFragment;
import app.search.SearchAction;
import app.order2.Credentials;
import app.order2.Position;
import app.order2.SymbolKey;
import app.order2.TradeSettings;
import app.order2.TradingPreferences;
import trading.event.DepthResponse;
import app.statement.PortfolioResponse;
import trading.event.QuoteListener;
import app.market.RateSnapshot;
import trading.event.RiskListener;
import trading.event.StatementListener;
import trading.event.StatementResponse;
import app.sync.ScrollSync;
import app.tabs.TabStrip;
import app.ui.util.ActivityUtils;
import app.ui.util.ListenerAdapter;
import app.ui.util.ViewUtils;
import app.widget.TabBarView;

import cn.zaldetec.krampus.mid.app.mvc.main.trading.support.layout.DayListLayout;
import cn.zaldetec.krampus.mid.app.mvc.main.trading.support.layout.ExecutionListLayout;
import cn.zaldetec.krampus.mid.app.mvc.main.trading.support.layout.HorizontalScrollViewEx;
import cn.zaldetec.krampus.mid.app.mvc.main.trading.support.layout.PendingListLayout;
import cn.zaldetec.krampus.mid.app.mvc.main.trading.support.layout.PositionListLayout;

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
		app.statement.DepthListener, QuoteListener {
	///////////////////////////////////////////////////////////////////////////
	public static final int	defaultCode = 0;
	///////////////////////////////////////////////////////////////////////////

	public final AtomicBoolean	   			iterating = new AtomicBoolean();
	public final HalfUpFormatter 			formatter = new HalfUpFormatter();

	public final BindingSearchDialogFragment		dayPanelModel;
	public final PositionDetailFragment				orderDialogs;
	public final PositionDetailScreen				confirmDialogs;

	public OrderPanelView2							chartPanel;		// 图表
	public OrderBookView					chartView;

	public OrderTypeSelector        		footerView;		// 下单
	public TextView                		messageText;
	public TextView                		pnlLabel;
	public TextView                		pnlText;
	public TextView                		floatingPnlText;
	public TextView                		pnlPercentText;
	public TextView                		subtitleText;
	public TextView                		headlineText;

	public ImageView               		chartImage;
	public Button                  		actionButton;

	public TabBarView						tabBar;
	public ListenerAdapter					typeChangeListener;

	public DayListLayout      				dayPanel;
	public PendingListLayout      			pendingPanel;
	public PositionListLayout      			positionsPanel;
	public ExecutionListLayout      		executionPanel;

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
	 * The three dialogs are built once, here, and each gets its factory's arguments before use;
	 * onPrepare later makes this screen their owner.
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
	 * Tab strip position to tab type: 0 position, 1 pending, 2 day, 3 execution. Any other index
	 * falls back to TREND. updateTabs selects tabs by enum ordinal, so the two mappings agree only
	 * while the ordinals match these indexes.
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
	 * Quotes that arrive before the screen is ready are dropped, not queued. The other feed
	 * callbacks below follow the same rule.
	 */
	@Override
	public final void onQuote(QuoteUpdate update) {
		if (!isReady()) return;

		onLifecycleEvent(Event.EVENT, update);
	}

	// 初始化控件事件
	@Override
	public final void onPrepare() {
		// Runs once the views are bound. Every field it touches must already be set, because
		// nothing here is null-checked except the scroll groups.
		actionButton.setVisibility(View.VISIBLE);
		chartImage.setVisibility(View.INVISIBLE);

		actionButton.setText(com.aysonsoftware.trader.ats.R.string.trade_action);

		chartView.handler = new TradeResultHandler(this, 2);

		// 初始化 tab
		tabBar.setupTabs(ResourceUtils.getStringArray(com.aysonsoftware.trader.ats.R.array.tabs_default));

		// 图表
		final OrderPanelView2 panel = chartPanel;
		panel.screen = this;
		panel.cursorView.listener = this;
		// Legend visibility follows whether the cursor view is shown at this moment, not a saved
		// setting.
		final ChartSettings settings = ((OrderModel) TradingScreen.this.controller.entry).createChartSettings();
		final ChartConfig config = panel.presenter.entry.config;
		settings.legend.visible = panel.cursorView.isShown();
		config.settings = settings;
		config.preferences = Preferences.createDefault();
		panel.presenter.entry.listener = this;

		// 当日
		final DayListLayout day = dayPanel;
		final View dayView = dayPanelLayout;
		day.scrollView = (HorizontalScrollViewEx) dayView.findViewById(com.aysonsoftware.trader.ats.R.id.day_scroll);
		day.column1Text = (TextView) dayView.findViewById(com.aysonsoftware.trader.ats.R.id.day_column_1);
		day.column2Text = (TextView) dayView.findViewById(com.aysonsoftware.trader.ats.R.id.day_column_2);
		day.column3Text = (TextView) dayView.findViewById(com.aysonsoftware.trader.ats.R.id.day_column_3);
		day.column4Text = (TextView) dayView.findViewById(com.aysonsoftware.trader.ats.R.id.day_column_4);
		day.column5Text = (TextView) dayView.findViewById(com.aysonsoftware.trader.ats.R.id.day_column_5);
		day.column6Text = (TextView) dayView.findViewById(com.aysonsoftware.trader.ats.R.id.day_column_6);
		day.column7Text = (TextView) dayView.findViewById(com.aysonsoftware.trader.ats.R.id.day_column_7);
		day.column8Text = (TextView) dayView.findViewById(com.aysonsoftware.trader.ats.R.id.day_column_8);
		// The header scroll view is linked to the list only when the list has a scroll group.
		// Without one the header scrolls on its own.
		if (null != day.scrollGroup) {
			final HorizontalScrollViewEx scroll = day.scrollView;
			day.scrollGroup.scrollView = scroll;
			scroll.scrollListener = new ScrollSync(day, 7);
		}

		// 委托
		final ExecutionListLayout execution = executionPanel;
		final View executionView = executionLayout;
		execution.scrollView = (HorizontalScrollViewEx) executionView.findViewById(com.aysonsoftware.trader.ats.R.id.execution_scroll);
		execution.column1Text = (TextView) executionView.findViewById(com.aysonsoftware.trader.ats.R.id.execution_column_1);
		execution.column2Text = (TextView) executionView.findViewById(com.aysonsoftware.trader.ats.R.id.execution_column_2);
		execution.column3Text = (TextView) executionView.findViewById(com.aysonsoftware.trader.ats.R.id.execution_column_3);
		execution.column4Text = (TextView) executionView.findViewById(com.aysonsoftware.trader.ats.R.id.execution_column_4);
		execution.column5Text = (TextView) executionView.findViewById(com.aysonsoftware.trader.ats.R.id.execution_column_5);
		execution.column5Text = (TextView) executionView.findViewById(com.aysonsoftware.trader.ats.R.id.execution_column_5);
		if (null != execution.scrollGroup) {
			final HorizontalScrollViewEx scroll = execution.scrollView;
			execution.scrollGroup.scrollView = scroll;
			scroll.scrollListener = new ScrollSync(execution, 4);
		}

		// 持仓
		final PositionListLayout positions = positionsPanel;
		final View positionView = positionLayout;
		positions.scrollView = (HorizontalScrollViewEx) positionView.findViewById(com.aysonsoftware.trader.ats.R.id.position_scroll);
		positions.column1Text = (TextView) positionView.findViewById(com.aysonsoftware.trader.ats.R.id.position_column_1);
		positions.column2Text = (TextView) positionView.findViewById(com.aysonsoftware.trader.ats.R.id.position_column_2);
		positions.column3Text = (TextView) positionView.findViewById(com.aysonsoftware.trader.ats.R.id.position_column_3);
		positions.column4Text = (TextView) positionView.findViewById(com.aysonsoftware.trader.ats.R.id.position_column_4);
		positions.column5Text = (TextView) positionView.findViewById(com.aysonsoftware.trader.ats.R.id.position_column_5);
		positions.column6Text = (TextView) positionView.findViewById(com.aysonsoftware.trader.ats.R.id.position_column_6);
		positions.column7Text = (TextView) positionView.findViewById(com.aysonsoftware.trader.ats.R.id.position_column_7);
		final Button positionButton = positions.actionButton = (Button) positionView.findViewById(com.aysonsoftware.trader.ats.R.id.position_action);
		// All click handlers on this screen are debounced by 100 ms, so a double tap fires once.
		ViewUtils.setOnClick(new ViewUtils.DebouncedClickListener(100L, new PanelAction(positions, 4)), positionButton);
		if (null != positions.scrollGroup) {
			final HorizontalScrollViewEx scroll = positions.scrollView;
			positions.scrollGroup.scrollView = scroll;
			scroll.scrollListener = new Relay(positions, 8);
		}

		// 挂单
		final PendingListLayout pending = pendingPanel;
		final View pendingView = pendingLayout;
		pending.column1Text = (TextView) pendingView.findViewById(com.aysonsoftware.trader.ats.R.id.pending_column_1);
		pending.column2Text = (TextView) pendingView.findViewById(com.aysonsoftware.trader.ats.R.id.pending_column_2);
		pending.column3Text = (TextView) pendingView.findViewById(com.aysonsoftware.trader.ats.R.id.pending_column_3);
		pending.column4Text = (TextView) pendingView.findViewById(com.aysonsoftware.trader.ats.R.id.pending_column_4);
		pending.column5Text = (TextView) pendingView.findViewById(com.aysonsoftware.trader.ats.R.id.pending_column_5);
		pending.column6Text = (TextView) pendingView.findViewById(com.aysonsoftware.trader.ats.R.id.pending_column_6);
		pending.column7Text = (TextView) pendingView.findViewById(com.aysonsoftware.trader.ats.R.id.pending_column_7);
		pending.scrollView = (HorizontalScrollViewEx) pendingView.findViewById(com.aysonsoftware.trader.ats.R.id.pending_scroll);
		(pending.actionButton = (Button) pendingView.findViewById(com.aysonsoftware.trader.ats.R.id.pending_action))
				.setOnClickListener(new ViewUtils.DebouncedClickListener(100L, new ClickRunnable(pending, 2)));
		if (null != pending.scrollGroup) {
			final HorizontalScrollViewEx scroll = pending.scrollView;
			pending.scrollGroup.scrollView = scroll;
			scroll.scrollListener = new ScrollLink(pending, 8);
		}

		chartView.listener = this;
		footerView.listener = this;
		dayPanel.listener = this;
		confirmDialogs.fragmentManager = L();
		orderDialogs.fragmentManager = L();
		dayPanelModel.fragmentManager = L();
		pendingPanel.listener = this;
		positionsPanel.listener = this;
		executionPanel.listener = this;

		// Reselecting the position or execution tab flips that tab's detail mode and re-runs
		// switchTab so the list and tab titles refresh. Reselecting any other tab does nothing.
		typeChangeListener = new ListenerAdapter() {
			@Override
			public final void onTabReselected(TabStrip.Tab tab) {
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
			public final void onTabSelected(TabStrip.Tab tab) {
				switchTab(toTabType(TradingScreen.this, tab.position), true);
			}
		};
		// 设置类型切换处理
		tabBar.addTabSelectionListener(typeChangeListener);

		ViewUtils.setOnClick(new ViewUtils.DebouncedClickListener(100L, new ScreenClickAction(this, 0)), backImage);
		ViewUtils.setOnClick(new ViewUtils.DebouncedClickListener(100L, new ClickRunnable(this, 0)), pnlLabel);
		ViewUtils.setOnClick(new ViewUtils.DebouncedClickListener(100L, new IconClickAction(this, 0)), iconView);
		ViewUtils.setOnClick(new ViewUtils.DebouncedClickListener(100L, new SearchAction(this, 2)), zoomInImage);
		ViewUtils.setOnClick(new ViewUtils.DebouncedClickListener(100L, new ScreenClickAction(this, 1)), zoomOutImage);
	}

	/**
	 * Scrolls to the top when needed, forwards the event to onEvent except for REDRAW, then
	 * updates the three P&L labels from the latest balance.
	 */
	@Override
	public void onLifecycleEvent(Event event, Object... args) {
		if (!isReady()) return;

		// 当前订单页面请求参数
		OrderSpec request = ((OrderModel) TradingScreen.this.controller.entry).orderSpec;

		// Jump to the top on create or restart, on a VALIDATE that carries a response, or on a
		// REFRESH of a changed protective spec such as the one openOrder sets for TP_SL.
		if ((Event.CREATE == event || Event.RESTART == event)
				|| ((Event.VALIDATE == event && !ArrayUtils.isEmpty(args))
					|| ((Event.REFRESH == event && request.valid) && request.reduceOnly))) {
			scrollToTop();
		}

		// REDRAW is not forwarded from here. It reaches the panels only through a direct onEvent
		// call.
		if (Event.REDRAW != event) onEvent(event, args);

		//查询余额
		OrderModel model = (OrderModel) TradingScreen.this.controller.entry;
		final AccountBalance balance = model.statementGroup.getStatement();
		// With no balance yet, the labels keep whatever they showed before.
		if (null != balance) {
			FeeSchedule sched = balance.getFloating();
			final BigDecimal instrPnl = (null != sched)? balance.getFloating().getAmount() : null;
			final BigDecimal fundPnl = (null != balance.getDaily())? balance.getDaily().getAmount() : null;

			// 账户货币
			Currency account = model.evaluationHub.getCurrency();
			final BigDecimal totalPnl = balance.getPnlRate();

			TextView appliedText = pnlText;
			// The tag caches the last value drawn, so the text is rewritten only on change. A null
			// amount leaves the tag null and is therefore rewritten on every event.
			if (null == appliedText.getTag() || !CopyUtils.isEqual(appliedText.getTag(), instrPnl)) {
				appliedText.setTag(instrPnl);

				// A null amount is shown as zero in the account currency and coloured as zero.
				appliedText.setText(formatter.format((null != instrPnl ? instrPnl : BigDecimal.ZERO), account));
			}
			TextView baselineText = floatingPnlText;
			if (null == baselineText.getTag() || !CopyUtils.isEqual(baselineText.getTag(), fundPnl)) {
				baselineText.setTag(fundPnl);

				baselineText.setText(formatter.format((null != fundPnl ? fundPnl : BigDecimal.ZERO), account));
			}
			// 盈亏率百分比
			TextView percentageText = pnlPercentText;
			if (null == percentageText.getTag() || !CopyUtils.isEqual(percentageText.getTag(), totalPnl)) {
				percentageText.setTag(totalPnl);

				percentageText.setText(NumberFormatter.formatPercent(totalPnl) + '%');
			}

			// 设置颜色
			ViewUtils.setTextColor(pnlText, NumberFormatter.signColor((null != instrPnl) ? instrPnl : BigDecimal.ZERO));
			ViewUtils.setTextColor(floatingPnlText, NumberFormatter.signColor((null != fundPnl) ? fundPnl : BigDecimal.ZERO));
			ViewUtils.setTextColor(pnlPercentText, NumberFormatter.signColor(null != totalPnl? totalPnl : BigDecimal.ZERO));
		}
	}

	/**
	 * REDRAW reapplies resource text and updates every panel. Other events update only the panel
	 * of the current tab, plus the chart view and the order footer.
	 */
	@Override
	public void onEvent(Event event, Object... args) {
		if (Event.REDRAW == event) {
			updateTabs(((OrderModel) TradingScreen.this.controller.entry).tab);

			ViewUtils.setText(actionButton, com.aysonsoftware.trader.ats.R.string.trade_action);

			// 赋值页面替换文字
			ViewUtils.setText(titleText, com.aysonsoftware.trader.ats.R.string.label_title);
			ViewUtils.setText(quantityText, com.aysonsoftware.trader.ats.R.string.label_quantity);
			ViewUtils.setText(priceText, com.aysonsoftware.trader.ats.R.string.label_price);
		}

		refreshHeader(event, args);

		final OrderModel model = (OrderModel) TradingScreen.this.controller.entry;

		// Hidden panels are not updated by ordinary events. switchTab refreshes a panel when it is
		// shown with request true.
		if (Event.REDRAW == event) {
			chartPanel.update(event, args);

			dayPanel.update(event, args);
			pendingPanel.update(event, args);

			positionsPanel.update(event, args);
			executionPanel.update(event, args);
		} else {
			//当日
			if (model.tab == OrderModel.TabType.DAY) dayPanel.update(event, args);

			//趋势
			if (model.tab == OrderModel.TabType.TREND) chartPanel.update(event, args);

			//挂单
			if (model.tab == OrderModel.TabType.PENDING) pendingPanel.update(event, args);

			//持仓
			if (model.tab == OrderModel.TabType.POSITION) positionsPanel.update(event, args);

			//委托
			if (model.tab == OrderModel.TabType.EXECUTION) executionPanel.update(event, args);
		}

		// The chart view and the footer panels are updated on every event, whichever tab is open.
		chartView.update(event, args);

		final OrderTypeSelector selector = footerView;
		if (Event.REDRAW == event) {
			final RadioButton buy = selector.buyButton;
			if (null != buy && Event.REDRAW == event) {
				ViewUtils.applyStyle(null, buy, selector.sellButton);
			}
		}
		selector.refreshState(event);
		selector.pricePanel.update(event, args);
		selector.quantityPanel.refresh(event, args);
	}

	/**
	 * Ticks first go through the normal event path. They are then appended to the chart only when
	 * it is visible, bound and on the TICK timeframe.
	 */
	@Override
	public final void onTicks(TickUpdate t) {
		if (!isReady()) return;

		onLifecycleEvent(Event.EVENT, (Object) t);

		final OrderPanelView2 panel = chartPanel;
		if (null != panel) {
			if (ViewUtils.isVisible(panel) && panel.isBound()
					&& panel.getModel().context.chart.getTimeframe() == Timeframe.TICK) {
				final List<app.finance.Quote> quotes = t.getTicks();
				final ChartRenderer renderer = panel.presenter.entry;

				// 逐个放入新的 tick
				final int ticks = ListUtils.size(t.getTicks());
				// Each tick is appended as its own one-element list, in arrival order.
				for (int i = 0; i < ticks; ++i) {
					final List<app.finance.Quote> quote = Collections.singletonList(quotes.get(i));
					renderer.append(quote);
				}
			}
		}
	}

	@Override
	public void onResult(ResultCode result) {
		// 设置图表和交易设置的数据绑定
		final OrderPanelView2 panel = chartPanel;
		// Chart preferences are rebuilt from the trade display settings: cursor hidden and candle
		// colours taken from the colour scheme.
		if (panel.isBound()) {
			TradingPreferences tp = panel.getModel().context.display;
			Preferences preferences = panel.presenter.entry.config.preferences;
			preferences.put(Boolean.FALSE, "CHART_CURSOR_VISIBLE");
			preferences.put(ResourceUtils.getColor(tp.getColorScheme().getUpColor()), "CHART_CANDLE_COLOR_ASC");
			preferences.put(ResourceUtils.getColor(tp.getColorScheme().getDownColor()), "CHART_CANDLE_COLOR_DESC");

			panel.presenter.entry.applyPreferences(preferences);
		}

		// 时间同步
		final OrderPanelView2 clock = chartPanel;
		if (null != clock && null != clock.clockTask) {
			// The delay is the millisecond part of the current time. For example, at 12,345 ms
			// since the epoch it is 345 ms.
			final long delay = System.currentTimeMillis() % 1000L;
			// clockRunning stops the clock task being posted twice when onResult and onPreRestart
			// both run.
			if (!clock.clockRunning) {
				clock.clockRunning = true;
				clock.clockView.postDelayed(clock.clockTask, delay);
			}
		}

		final OrderModel model = (OrderModel) TradingScreen.this.controller.entry;
		// Registers this screen on every feed. onPreDestroy clears exactly this set, so keep the
		// two lists in step.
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

	/**
	 * The clock is stopped after the base class has finished its own teardown.
	 */
	@Override
	public void onDestroyed(ResultCode result) {
		super.onDestroyed(result);

		final OrderPanelView2 panel = chartPanel;
		if (null != panel) {
			final ClockTask task = panel.clockTask;
			if (null != task) {
				panel.clockRunning = false;
				panel.clockView.removeCallbacks(task);
			}
		}
	}

	/**
	 * Scrolls to the top, re-lays out the current tab without refetching (request false), then
	 * reapplies the footer titles with the current stop type.
	 */
	@Override
	public void onLanguageRefresh() {
		super.onLanguageRefresh();

		scrollToTop();

		final OrderModel model = (OrderModel) TradingScreen.this.controller.entry;
		final StopType stopType = model.orderSpec.stopType;

		switchTab(model.tab, false);
		// 刷新标题语言
		footerView.setStopType(stopType, false);
	}

	/**
	 * Detaches the screen from every feed so no more data callbacks reach it. A visible chart is
	 * saved first, then its renderer is put back into selection mode.
	 */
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

			final ChartPresenter presenter = chartPanel.presenter;
			ChartRenderer renderer = null;
			if (null != presenter) {
				renderer = presenter.entry;
			}
			renderer.setAction(new SelectAction());
		}
	}

	/**
	 * on resume
	 */
	@Override
	public final void onPreRestart() {
		// Restarts the clock on resume unless it is already running.
		final OrderPanelView2 panel = chartPanel;
		if (null != panel && null != panel.clockTask) {
			final long delay = System.currentTimeMillis() % 1000L;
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
		// The chart is saved while still visible. The clock is then stopped and clockRunning
		// cleared so onPreRestart can post it again.
		if (ViewUtils.isVisible(chartPanel)) {
			saveChart();
		}

		final OrderPanelView2 panel = chartPanel;
		if (null != panel) {
			final ClockTask task = panel.clockTask;
			if (null != task) {
				panel.clockRunning = false;
				panel.clockView.removeCallbacks(task);
			}
		}
	}

	/**
	 * Nothing happens when the screen is not ready, offline, or the symbol is missing or not
	 * tradable.
	 */
	public final void openOrder(final OrderItem p, final OrderType type) {
		if (!isReady()) return;

		if (!isOnline()) return;

		final int symbolId = p.key.getSymbolId();
		// Works on a copy of the model. The live model changes only when SubmitOrderCallback
		// applies the copy after a successful submit.
		final OrderModel model = (OrderModel) ((OrderModel) TradingScreen.this.controller.entry).copy();
		final TradeController controller = (TradeController) TradingScreen.this.controller.getOwner();
		final boolean tpsl = (type == OrderType.TP_SL);
		final Position position = model.getSymbol(symbolId);
		final OrderSpec spec = model.orderSpec;

		if (null != position && position.isTradable()) {
			spec.orderType = type;
			// The chart is switched to the order's symbol when it differs from the one shown.
			if (model.getCurrentSymbol().getId() != symbolId) {
				model.context.chart.setSymbol(model.getSymbol(symbolId));
			}
			spec.order = null;
			spec.active = tpsl;
			spec.orderItem = p;
			spec.valid = true;
			// TP_SL opens the detail view in protective mode. Together with changed, this makes
			// the next REFRESH scroll to the top.
			spec.reduceOnly = tpsl;

			showLoading();

			controller.submitOpen(model).then(new SubmitOrderCallback(this, model, controller));
		}
	}

	public final void cancelAllOrders(final boolean resume) {
		if (!isReady()) return;

		if (!isOnline()) return;

		final OrderModel model = (OrderModel) TradingScreen.this.controller.entry;
		final TradeController controller = (TradeController) TradingScreen.this.controller.getOwner();

		showLoading();

		controller.submitTask("del order", model, new DeleteAllTask(controller, model, resume, 1))
				.then(new CancelAllCallback(this));
	}

	/**
	 * Cancels one pending order by id, with a confirmation dialog unless the preferences turn it
	 * off.
	 */
	public final void cancelOrder(final long orderId, final boolean force) {
		if (!isReady() || !isOnline()) return;

		final OrderModel model = (OrderModel) TradingScreen.this.controller.entry;
		final AccountSnapshot book = model.riskGroup.getRisk();
		// A missing order book is treated the same as an order that is no longer listed.
		final Order pending = (null == book) ? null : book.getOrder(orderId);

		// 订单已不存在时提示
		if (null == pending) {
			// When the order is gone, only a notice is shown and no request is sent.
			final Task<Boolean> confirm = TradingScreen.this.controller.requestPrompt(com.aysonsoftware.trader.ats.R.string.title_notice,
					com.aysonsoftware.trader.ats.R.string.message_order_missing);
			final Relay relay = new Relay(this, 1);
			((Promise) confirm).then(relay);
			return;
		}

		final OrderRequest request = new OrderRequest();
		request.setRefresh(!force);
		request.setOrderId(pending.getId());

		// With delete confirmation off, the request goes out at once with regular false.
		if (!model.context.preferences.get().confirmDelete()) {
			deleteOrder(request, false);
			return;
		}

		final PositionOptions data = new PositionOptions();
		data.count = com.aysonsoftware.trader.ats.R.string.confirm_cancel_order;
		orderDialogs.bind(data, new OrderConfirmAction(this, request, 1));
	}

	public final void deleteOrder(final OrderRequest order, final boolean regular) {
		if (!isReady() || !isOnline()) return;

		final OrderModel model = (OrderModel) TradingScreen.this.controller.entry;
		final TradeController controller = (TradeController) TradingScreen.this.controller.getOwner();

		showLoading();

		controller.submitTask("delete", model, new ToggleTask(controller, model, regular, order, 0))
				.then(new DeleteOrderCallback(this, order));
	}

	public final void hedgeOrder(final OrderRequest order, final boolean regular) {
		if (!isReady() || !isOnline()) return;

		final TradeController controller = (TradeController) TradingScreen.this.controller.getOwner();
		final OrderModel model = (OrderModel) TradingScreen.this.controller.entry;

		showLoading();

		controller.submitTask("hedge", model, new LazyTask(controller, model, regular, order, 0))
				.then(new HedgeOrderCallback(this));
	}

	public final void liquidate(final boolean measure) {
		if (!isReady()) return;

		if (!isOnline()) return;

		final OrderModel model = (OrderModel) TradingScreen.this.controller.entry;
		final ObjectList candles = new ObjectList<>();
		final TradeController controller = (TradeController) TradingScreen.this.controller.getOwner();

		showLoading();

		controller.submitTask("liquidate", model, new SetOptionTask(controller, model, measure, candles, 0))
				.then(new LiquidateCallback(this));
	}

	@Override
	public void onToolChanged(ChartRenderer renderer, ChartTool tool) {
		final OrderPanelView2 panel = chartPanel;
		if (null != panel && null != tool && !tool.isTemporary()) {
			// 刷新坐标轴显示
			final Options options = renderer.config.settings.legend;
			options.selection = null;

			final CursorView cursor = panel.cursorView;
			final LegendData data = new LegendData(options);
			cursor.show(data);
		}
	}

	/**
	 * Builds the confirmation data before deciding whether to ask. A null order is ignored.
	 */
	public final void modifyOrder(final OrderRequest order) {
		if (!isReady() || !isOnline() || null == order) return;

		final OrderModel model = (OrderModel) TradingScreen.this.controller.entry;
		final Position position = model.findPosition(order.getContractId());
		final TradingContext context = model.context;
		final PositionDetailState data = new PositionDetailState();
		data.pricing = context.display.getColorScheme();
		data.position = order;
		data.instrument = position;
		// The reference price is always the BUY side LAST price, whatever side the order is on.
		data.threshold = model.getPrice(Direction.BUY, ConditionType.LAST);

		// If neither confirmation nor warning applies, the change is submitted directly. The
		// warning flag in the dialog is set only when confirmation is off, because a warning alone
		// still opens the dialog.
		final boolean warning = data.isPriceBeyondThreshold();
		final boolean confirm = context.preferences.get().confirmModify();
		data.checked = !confirm && warning;

		// 无需确认时直接提交
		if (!confirm && !warning) {
			submitModify(order, false);
			return;
		}

		confirmDialogs.bind(data, new OrderConfirmAction(this, order, 2));
	}

	public final void submitModify(final OrderRequest order, final boolean regular) {
		if (!isReady() || !isOnline() || null == order) return;

		final OrderModel model = (OrderModel) TradingScreen.this.controller.entry;
		final TradeController controller = (TradeController) TradingScreen.this.controller.getOwner();

		showLoading();

		controller.submitTask("modify", model, new ToggleFlagTask(controller, model, order, regular))
				.then(new ModifyOrderCallback(this, order));
	}

	@Override
	public final void deliver(Document event) {
		if (!isReady()) return;

		onLifecycleEvent(Event.EVENT, event);
	}

	/**
	 * Saves the chart if it is visible, records the tab, expands the app bar, and shows only the
	 * chosen list and its header layout. request true also asks that panel to refresh its data.
	 */
	public final void switchTab(final OrderModel.TabType tab, boolean request) {
		final OrderModel model = (OrderModel) TradingScreen.this.controller.entry;

		// The chart must be saved before it is hidden, because saveChart reads the live renderer.
		if (ViewUtils.isVisible(chartPanel)) saveChart();

		model.tab = tab;

		// Expanding also clears the limit anchor in setAppBarExpanded.
		setAppBarExpanded(true);

		updateTabs(tab);

		View view = null;

		// 趋势
		if (OrderModel.TabType.TREND == tab) {
			// The trend tab rebuilds with CREATE, while the list tabs use REFRESH.
			if (request) chartPanel.update(Event.CREATE);
			view = chartPanel;

			ViewUtils.setVisibility(View.GONE, dayPanelLayout,
					positionLayout, pendingLayout, executionLayout);

			ViewUtils.setVisibility(View.GONE, dayPanel, positionsPanel,
					pendingPanel, executionPanel);
			ViewUtils.setVisibility(View.VISIBLE, chartPanel);
		}
		// 当日
		else if (OrderModel.TabType.DAY == tab) {
			if (request) dayPanel.update(Event.REFRESH);
			view  = dayPanel;

			// The list is reset to its first item only when the panel was hidden, so reselecting
			// the same tab keeps the scroll position.
			if (view.getVisibility() != View.VISIBLE) {
				if (null != dayPanel.recyclerView) {
					dayPanel.recyclerView.i0(0);
				}
			}

			ViewUtils.setVisibility(View.GONE, pendingPanel,
					positionsPanel, executionPanel, chartPanel);
			ViewUtils.setVisibility(View.VISIBLE, dayPanel);

			ViewUtils.setVisibility(View.GONE, pendingLayout,
					positionLayout, executionLayout);
			ViewUtils.setVisibility(View.VISIBLE, dayPanelLayout);
		}
		// 挂单
		else if (OrderModel.TabType.PENDING == tab) {
			if (request) pendingPanel.update(Event.REFRESH);
			view = pendingPanel;

			if (view.getVisibility() != View.VISIBLE) {
				if (null != pendingPanel.recyclerView) {
					pendingPanel.recyclerView.i0(0);
				}
			}

			ViewUtils.setVisibility(View.GONE, dayPanel,
					positionsPanel, executionPanel, chartPanel);
			ViewUtils.setVisibility(View.VISIBLE, pendingPanel);

			ViewUtils.setVisibility(View.GONE, dayPanelLayout,
					positionLayout, executionLayout);
			ViewUtils.setVisibility(View.VISIBLE, pendingLayout);
		}
		// 持仓
		else if (OrderModel.TabType.POSITION == tab) {
			if (request) positionsPanel.update(Event.REFRESH);
			view = positionsPanel;

			if (view.getVisibility() != View.VISIBLE) {
				if (null != positionsPanel.recyclerView) {
					positionsPanel.recyclerView.i0(0);
				}
			}

			ViewUtils.setVisibility(View.GONE, dayPanel,
					pendingPanel, executionPanel, chartPanel);
			ViewUtils.setVisibility(View.VISIBLE, positionsPanel);

			ViewUtils.setVisibility(View.GONE, dayPanelLayout,
					pendingLayout, executionLayout);
			ViewUtils.setVisibility(View.VISIBLE, positionLayout);
		}
		// 委托
		else if (OrderModel.TabType.EXECUTION == tab) {
			if (request) executionPanel.update(Event.REFRESH);
			view = executionPanel;

			if (view.getVisibility() != View.VISIBLE) {
				if (null != executionPanel.recyclerView) {
					executionPanel.recyclerView.i0(0);
				}
			}

			ViewUtils.setVisibility(View.GONE, dayPanel,
					positionsPanel, pendingPanel, chartPanel);
			ViewUtils.setVisibility(View.VISIBLE, executionPanel);

			ViewUtils.setVisibility(View.GONE, dayPanelLayout,
					positionLayout, pendingLayout);
			ViewUtils.setVisibility(View.VISIBLE, executionLayout);
		}

		// Ends any nested scroll on the new view so the app bar behaviour settles after the
		// visibility change.
		final CoordinatorLayout.Behavior b = ((CoordinatorLayout.LayoutParams) appBar.getLayoutParams()).getBehavior();
		if (null != b && null != view) {
			b.onStopNestedScroll(coordinatorLayout, appBar, view, 0);
		}
	}

	@Override
	public final void onDepth(DepthResponse response) {
		if (!isReady()) return;

		onLifecycleEvent(Event.EVENT, response);
	}

	/**
	 * Stores the chart's scale, offset and non-temporary drawing tools in the trade settings, then
	 * runs the save task.
	 */
	public final void saveChart() {
		final OrderModel model = (OrderModel) TradingScreen.this.controller.entry;

		// Nothing is saved until the chart state has loaded.
		if(!model.chartState.isLoaded()) return;

		// 只保存非临时的画线工具
		final ArrayList<ChartTool> tools = new ArrayList<>();
		// Temporary tools are skipped so only user drawings persist.
		final ChartPresenter presenter = chartPanel.presenter;
		final ChartRenderer renderer = (null == presenter) ? null : presenter.entry;
		final Iterator<ChartTool> fontSettings = renderer.config.tools.iterator(true);
		while (fontSettings.hasNext()) {
			ChartTool tool = fontSettings.next();
			if(!tool.isTemporary()) {
				tools.add(tool);
			}
		}

		TradeController controller = (TradeController) TradingScreen.this.controller.getOwner();

		TradeSettings us = model.context.chart;
		ChartSettings setting = renderer.config.settings;
		// Scale and offset are copied from the renderer into the settings before they are saved.
		us.setScale(setting.scale);
		us.setOffset(setting.offset);

		// The current selection is cleared before the tools are stored.
		renderer.clearSelection(true, null);

		model.context.getTools(true).setAll(tools);
		controller.saveSettings(model, us);

		List<SymbolKey> candles = model.context.symbols;

		controller.submitTask("save", model, new ControllerTask(controller, candles, 2));
	}

	@Override
	public final void onRate(RateSnapshot snapshot) {
		if (!isReady()) return;

		onLifecycleEvent(Event.EVENT, snapshot);
	}

	/**
	 * A null response is ignored. restart is true only for orders entered through the form.
	 */
	public final void handleResponse(final EvaluationResponse request,
						  final boolean restart) {
		if(null == request) return;
		boolean marketType = false;

		// For form orders, a completed response resets the form and shows no message. A response
		// with errors raises VALIDATE, which also scrolls to the top.
		if (restart) {
			if (request.isCompleted()) {
				resetForm();

				return;
			}

			if (!MapUtils.isEmpty(request.getErrors())) {
				onLifecycleEvent(Event.VALIDATE, request);
			}
		}

		final Holder id = new Holder();
		id.value = request.getResult();
		marketType = (id.value == ResultCode.SUCCESS);

		// The result code is shown as text, with "---" as the fallback. It is flagged as an error
		// unless the code is SUCCESS.
		showMessage(NumberFormatter.toText(id.value, "---"), !marketType);
	}

	@Override
	public final void onTradingDay(final StatementResponse response) {
		if (!isReady()) return;

		onLifecycleEvent(Event.EVENT, response);
	}

	/**
	 * Same flow as modifyOrder, but which confirmation applies depends on whether the order opens
	 * or closes a position.
	 */
	public final void placeOrder(final OrderRequest order) {
		if (!isReady() || !isOnline() || null == order) return;

		final OrderModel model = (OrderModel) TradingScreen.this.controller.entry;
		final Position position = model.findPosition(order.getContractId());
		final TradingContext context = model.context;
		final PositionDetailState data = new PositionDetailState();
		data.pricing = context.display.getColorScheme();
		data.position = order;
		data.instrument = position;
		data.threshold = model.getPrice(Direction.BUY, ConditionType.LAST);

		final boolean confirm;
		// Closing orders follow the close-confirmation setting, and everything else follows the
		// open-confirmation setting.
		if (order.getTradeType() == OffsetFlag.CLOSE) {
			confirm = context.preferences.get().confirmClose();
		} else {
			confirm = context.preferences.get().confirmOpen();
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
		super.refresh();

		if (null != dayPanel && null != dayPanel.adapter) dayPanel.adapter.refresh();
	}

	public final void submitPlace(final OrderRequest order, final boolean regular) {
		if (!isReady() || !isOnline()) return;

		final OrderModel model = (OrderModel) TradingScreen.this.controller.entry;
		final TradeController controller = (TradeController) TradingScreen.this.controller.getOwner();

		showLoading();

		controller.submitTask("place", model, new SetOptionTask(controller, model, order, regular))
				.then(new PlaceOrderCallback(this, order));
	}

	@Override
	public final void onRisk(PortfolioResponse response) {
		if (isReady()) {
			onLifecycleEvent(Event.EVENT, response);

			// 更新交易时段
			final OrderPanelView2 panel = chartPanel;
			if (null != panel && ViewUtils.isVisible(panel) && panel.isBound()) {
				panel.presenter.entry.setTradingHours(panel.getModel().getTradingHours(), false);
			}
		}
	}

	/**
	 * Selects the tab for the given type and picks tab titles from the two detail flags.
	 */
	public final void updateTabs(final OrderModel.TabType type) {
		final OrderModel model = (OrderModel) TradingScreen.this.controller.entry;

		// 选中对应 tab 时不触发切换处理
		tabBar.removeTabSelectionListener(typeChangeListener);
		// The listener is detached around select() so a programmatic selection does not call
		// switchTab again. A null type selects tab 0.
		final int index = (null == type) ? 0 : type.ordinal();
		final TabStrip.Tab tab = tabBar.getTabAt(index);
		if (null != tab) {
			tab.select();
		}
		tabBar.addTabSelectionListener(typeChangeListener);

		final boolean position = model.positionDetail;
		final boolean execution = model.executionDetail;
		// There are four title sets, one for each combination of the position and execution detail
		// flags.
		tabBar.setTabTitles(ResourceUtils.getStringArray(position && execution ? com.aysonsoftware.trader.ats.R.array.tabs_both_detail
				: position ? com.aysonsoftware.trader.ats.R.array.tabs_position_detail
				: execution ? com.aysonsoftware.trader.ats.R.array.tabs_execution_detail
				: com.aysonsoftware.trader.ats.R.array.tabs_default));
	}

	@Override
	public final void onDepthSelected(Depth update) {
		OrderModel model = (OrderModel) TradingScreen.this.controller.entry;

		model.context.chart.setDepth(update);
	}

	/**
	 * prepare header title
	 */
	public void refreshHeader(Object refresh, Object... args) {
		// 初始化标题信息，头像信息
		if (isReady()) {
			// Runs only when the screen is ready. The online state is copied into the credentials
			// on every call.
			final OrderModel model = (OrderModel) TradingScreen.this.controller.entry;
			final Credentials credentials = model.context.credentials;
			credentials.setOnline(isOnline());

			// 标题
			if (Event.REDRAW == refresh || Event.CREATE == refresh
					|| Event.RESTART == refresh || Event.REFRESH == refresh) {
				// The title and header texts are rewritten only on REDRAW, CREATE, RESTART or
				// REFRESH, and not on plain data events. The label says editing when the spec
				// holds an existing order.
				final int l_res = (null != model.orderSpec.order)?
						com.aysonsoftware.trader.ats.R.string.message_editing : com.aysonsoftware.trader.ats.R.string.message_new;
				ViewUtils.setTextPair(messageText, l_res, l_res);
				ViewUtils.setTextPair(pnlLabel, com.aysonsoftware.trader.ats.R.string.label_pnl, com.aysonsoftware.trader.ats.R.string.label_pnl);

				// headline
				TextView headLineText = headlineText;
				String messageText = credentials.getDisplayName();
				if (null == headLineText.getTag() || !CopyUtils.isEqual(headLineText.getTag(), messageText)) {
					headLineText.setTag(messageText);
					headLineText.setText(credentials.getDisplayName());
				}

				Position position = model.getCurrentSymbol();
				if(null != position) {
					//---------------------币种-------------------------
					TextView appliedText = subtitleText;
					String salutation = position.name;
					if (null == appliedText.getTag() || !CopyUtils.isEqual(appliedText.getTag(), salutation)) {
						appliedText.setTag(salutation);
						appliedText.setText(position.name);
					}

					//------------------------图标----------------------------
					final int iconRes = position.getIconRes();
					ImageView avatarView = iconView;
					Integer icon = Integer.valueOf(iconRes);
					// The icon tag is compared as an Integer, so the image is reloaded only when
					// the resource id changes.
					if (null == avatarView.getTag()
							|| !avatarView.getTag().equals(icon)) {
						avatarView.setTag(icon);
						avatarView.setImageResource(iconRes);
					}
				}
			}
		}
	}

	/**
	 * Clears the order form and raises REFRESH. changed is set to true, and protective is cleared
	 * so that REFRESH does not scroll to the top.
	 */
	public final void resetForm() {
		final OrderModel model = (OrderModel) TradingScreen.this.controller.entry;
		final OrderSpec order = model.orderSpec;
		final boolean marketType = (OrderType.LIMIT == order.orderType);
		order.reduceOnly = false;
		// Detail stays open when an item is set and the type is not LIMIT, or when an existing
		// order was being edited.
		order.active = (null != order.orderItem && !marketType
				|| null != order.order);
		order.orderItem = null;
		order.order = null;
		order.valid = true;
		// The stop type always returns to MKT_LMT.
		order.stopType = StopType.MKT_LMT;

		onLifecycleEvent(Event.REFRESH);
	}

	/**
	 * Loads more chart data. The request path depends on the timeframe.
	 */
	@Override
	public final void onLoadMore(final ChartRenderer renderer, final boolean forward) {
		final OrderModel model = (OrderModel) TradingScreen.this.controller.entry;
		final TradingContext context = model.context;
		final ChartSubscriber feed = model.chartSubscriber;
		final OrderLimit limit = model.limit;
		final Timeframe timeframe = context.chart.getTimeframe();
		// The shared iterating flag allows one load at a time. The iterate callbacks clear it once
		// they run.
		final AtomicBoolean loading = iterating;

		if (timeframe == Timeframe.TICK) {
			// Tick data only loads forward, and only while the tick feed reports more.
			if (forward && model.tickSubscriber.hasRoom() && loading.compareAndSet(false, true)) {
				final TradeController controller = (TradeController) TradingScreen.this.controller.getOwner();
				showLoading();
				controller.submitTask("iterate", model, new ModelTask(controller, (Object) model, 2))
						.then(new TickIterateCallback(this));
				return;
			}
		} else if (model.context.chart.getTimeframe() == Timeframe.INTRADAY) {
			final int level = limit.zoomLevel;
			// The zoom level is clamped to 1..5. For example, level 3 backward gives 2, level 5
			// forward stays 5 and level 1 backward stays 1; an unchanged level does nothing.
			final int max = Math.max(1, Math.min((forward ? 1 : -1) + level, 5));
			if (level != max) {
				// 本地已有数据时只调整级别
				if (!forward || !feed.hasRoom()) {
					// Backward zoom, or forward with no more data, changes the level locally and
					// reloads without a request.
					renderer.config.settings.zoomLevel = max;
					limit.zoomLevel = max;
					renderer.reload();
					return;
				}

				if (loading.compareAndSet(false, true)) {
					final TradeController controller = (TradeController) TradingScreen.this.controller.getOwner();
					// Forward zoom with more data fetches on a copy. The new level reaches the
					// live renderer only in IntradayIterateCallback.
					final OrderModel copy = (OrderModel) ((OrderModel) TradingScreen.this.controller.entry).copy();
					copy.limit.zoomLevel = max;
					showLoading();
					controller.submitTask("iterate", copy, new ReloadTask(controller, copy, 0))
							.then(new IntradayIterateCallback(this, copy, max));
					return;
				}
			}
		} else if (forward && feed.hasRoom() && loading.compareAndSet(false, true)) {
			final TradeController controller = (TradeController) TradingScreen.this.controller.getOwner();
			showLoading();
			controller.submitTask("iterate", model, new IterateTask(controller, (Object) model, 1))
					.then(new IterateCallback(this));
		}
	}

	public final void reverseOrder(OrderRequest order, boolean regular) {
		if (!isReady()) return;

		if(!isOnline()) return;

		final TradeController c = (TradeController) TradingScreen.this.controller.getOwner();
		final OrderModel model = (OrderModel) TradingScreen.this.controller.entry;

		showLoading();

		c.submitTask("reverse", model, new ToggleTask(c, model, regular, order, 1))
				.then(new ReverseOrderCallback(this));
	}

	@Override
	public void onChartUpdate(ChartUpdate update) {
		if (isReady() && !ActivityUtils.isFinishing(activity)) {
			final OrderPanelView2 panel = chartPanel;
			if (null != panel && ViewUtils.isVisible(panel) && panel.isBound()) {
				panel.update(Event.EVENT, update);
			}
		}
	}

	/**
	 * Expands the app bar without animation and moves every visible list back to its first item.
	 */
	public final void scrollToTop() {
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
	public final void onGesture(ChartRenderer renderer, GestureEvent event) {}

	/**
	 * Sets the expanded state of the chart's order form and app bar. Expanding clears the limit
	 * anchor.
	 */
	public final void setAppBarExpanded(boolean large) {
		final OrderModel model = (OrderModel) TradingScreen.this.controller.entry;

		chartPanel.orderForm.expanded = large;

		final Resources res = appBar.getResources();

		if (large) {
			model.limit.anchor = null;
		}

		final int size = res.getDimensionPixelOffset(com.aysonsoftware.trader.ats.R.dimen.tab_bar_height);
		// The collapsed offset is the tab bar height plus the header height. For example, 48 + 200
		// gives 248 px, applied as -248.
		final int offset = size + headerLayout.getHeight();
		// 趋势页收起时禁止 AppBar 垂直偏移
		final boolean offsetEnabled = !((OrderModel.TabType.TREND == model.tab) && !large);

		final AppBarLayout.Behavior behavior = (AppBarLayout.Behavior)
				((CoordinatorLayout.LayoutParams) appBar.getLayoutParams()).getBehavior();
		// Only on the trend tab while collapsed is the app bar pinned at -offset with vertical
		// offset disabled. Every other case enables it.
		if (null != behavior && !offsetEnabled) {
			behavior.setTopAndBottomOffset(-offset);
		}

		if (null != behavior) {
			behavior.setVerticalOffsetEnabled(offsetEnabled);
		}
	}

	@Override
	public final void onDraw(ChartRenderer renderer, DrawEvent event) {}

	/**
	 * k 线数据的回调
	 */
	@Override
	public void onCandles(DepthUpdate d) {
		// Candles are applied only when the chart is visible, bound and not on TICK, which onTicks
		// handles.
		if (!isReady()) return;
		if (ActivityUtils.isFinishing(activity)) return;

		final OrderPanelView2 panel = chartPanel;
		if (null != panel && ViewUtils.isVisible(panel) && panel.isBound()) {
			final OrderModel model = panel.getModel();

			if (model.context.chart.getTimeframe() != Timeframe.TICK) {
				final List<Candle> quotes = d.getCandles();
				final ChartRenderer renderer = panel.presenter.entry;

				final int quotes_size = ListUtils.size(d.getCandles());
				for (int i = 0; i < quotes_size; ++i) {
					final Candle quote = quotes.get(i);
					if (null != quote) {
						// Only the first schedule's last boundary is checked.
						InstrumentSchedule sched = (InstrumentSchedule) ListUtils.get(0, model.schedules);
						if (null != sched) {
							final List<Long> shifts = sched.getBoundaries();
							final int shifts_size = ListUtils.size(shifts);
							if (0 != shifts_size) {
								final long time = quote.getTime();
								final long shift = (Long) ListUtils.get(shifts_size - 1, shifts);

								// 超出当前时段时重新加载时段
								if (time > shift) {
									// A candle later than that boundary reloads the slots on a
									// model copy. The loop then stops, so that candle and any
									// after it are not appended in this call.
									final TradingScreen screen = panel.screen;
									final OrderModel copy = (OrderModel) ((OrderModel) screen.controller.entry).copy();
									final TradeController controller = (TradeController) screen.controller.getOwner();
									screen.showLoading();

									controller.submitTask("slots", copy, new ControllerTask(controller, copy, 1))
											.then(new SlotsCallback(screen, copy));
									break;
								}
							}
						}
					}

					renderer.append(Collections.singletonList(quote));
				}

				// The panel is updated once per batch, after the appends.
				panel.update(Event.EVENT, d);
				return;
			}
		}
	}

	@Override
	public final void onEvaluation(EvaluationSnapshot e) {
		if (!isReady()) return;

		onLifecycleEvent(Event.EVENT, e);
	}

	@Override
	public final void onChart(Chart t) {
		if (!isReady()) return;

		onLifecycleEvent(Event.EVENT, t);
	}
}
