/*
 * Lays out a vertical, full-size list of positions together with a tab strip and a horizontal
 * scroll view, all inflated once from the constructor. initLayout links the scroll view to the
 * adapter. It hands tab selection, tab throttling and horizontal scrolling to handler objects that
 * each receive this layout, so the layout itself keeps no list data. Its orderType is fixed at
 * ORDER for every instance.
 */
package cn.zaldetec.krampus.mid.app.mvc.main.trading.support.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.aysonsoftware.trader.ats.R;

import app.action.ItemSelectAction;
import app.trading.ui.PositionListAdapter;
import app.ui.decor.DividerItemDecoration;
import app.ui.dialog.TaskDispatcher;
import app.trading.ActionHandler;
import app.trading.OrderTypeHolder;
import app.trading.TradingPageFragment;
import app.ui.util.ThrottledEvents;
import app.ui.widget.FixedRecyclerView;
import app.ui.widget.IconSheet;

public class OrderListLayout extends LinearLayout {
    // 控制器
    public TradingPageFragment controller;
    // 适配器
    public PositionListAdapter orderAdapter;
    // 视图
    public FixedRecyclerView orderRecycler;
    public IconSheet tabLayout;
    public HorizontalScrollViewEx scrollView;
    // 模型
    public final OrderTypeHolder.OrderType orderType = OrderTypeHolder.OrderType.ORDER;

    public OrderListLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLayout();
    }

    public <T extends View> T findView(int id) {
        return findViewById(id);
    }

    /**
     * Adds views without clearing old ones, so it must run only once, as the constructor does.
     */
    public final void initLayout() {
        setOrientation(LinearLayout.VERTICAL);
        setLayoutParams(new LinearLayout.LayoutParams(
            LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // 创建视图
        inflate(getContext(), R.layout.ds, this);
        // 查找视图
        orderRecycler = findView(R.id.k6);
        tabLayout = findView(R.id.k5);
        scrollView = findView(R.id.a34);
        // 初始化列表视图
        orderRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        orderAdapter = new PositionListAdapter(orderRecycler);
        orderRecycler.setAdapter(orderAdapter);
        orderRecycler.addItemDecoration(new DividerItemDecoration(
            getContext(), true));
        // The adapter gets the same scroll view instance whose scroll listener is set below, so
        // both share one horizontal view.
        orderAdapter.scrollView = scrollView;
        // 初始化标签视图
        tabLayout.setConsumer(new ThrottledEvents.ThrottledConsumer(
            new ActionHandler(this, 2)));
        tabLayout.throttleState = new ThrottledEvents.ThrottleState(new TaskDispatcher(this, 5));
        // 添加水平滑动监听
        scrollView.scrollListener = new ItemSelectAction(this, 3);
        // 添加订单列表滚动监听
        orderRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Every scroll event, in either direction, calls the adapter's restoreScroll; the
                // adapter already holds the scroll view linked above.
                orderAdapter.restoreScroll();
            }
        });
    }
}
