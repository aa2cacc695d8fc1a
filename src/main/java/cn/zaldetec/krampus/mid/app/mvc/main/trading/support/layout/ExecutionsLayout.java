/*
 * Builds a vertical, full-size list of execution records: the constructor inflates a layout
 * resource into this view, looks up a FixedRecyclerView, an IconSheet and a
 * HorizontalScrollViewEx, and wires them together. The RecordAdapter is handed the horizontal
 * scroller as its scrollView, the scroller reports its movement to a CallbackAdapter, and each
 * scroll of the list calls adapter.restoreScroll. The public view fields stay null until initViews
 * has run.
 */
package cn.zaldetec.krampus.mid.app.mvc.main.trading.support.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.trading.ClickConsumer;
import app.trading.OrderTypeHolder;
import app.trading.TradingPageFragment;
import app.trading.ui.RecordAdapter;
import app.model.CallbackAdapter;
import app.ui.decor.DividerItemDecoration;
import app.ui.dialog.TaskDispatcher;
import app.ui.util.ThrottledEvents;
import app.ui.widget.FixedRecyclerView;
import app.ui.widget.IconSheet;

import com.aysonsoftware.trader.ats.R;

public class ExecutionsLayout extends LinearLayout {

    /**
     * Final and set inline, so every instance and subclass reports EXECUTION.
     */
    public final OrderTypeHolder.OrderType contentType = OrderTypeHolder.OrderType.EXECUTION;
    public FixedRecyclerView recyclerView;
    public TradingPageFragment columnHeader;
    public RecordAdapter adapter;
    public IconSheet sortView;
    public HorizontalScrollViewEx horizontalScroll;

    /**
     * initViews runs inside the constructor, so the view fields are filled before any subclass
     * constructor body or onFinishInflate runs.
     */
    public ExecutionsLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public final void initViews() {
        setOrientation(LinearLayout.VERTICAL);
        setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Inflating with this as the root places the resource's views under this LinearLayout,
        // which is why the findView lookups below search this view's own tree.
        inflate(getContext(), R.layout.dr, this);

        recyclerView = findView(R.id.k6);

        sortView = findView(R.id.k5);

        // 滑动同步
        horizontalScroll = findView(R.id.a2l);

        // 初始化RecyclerView
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.j(new DividerItemDecoration(getContext(), true));
        recyclerView.setAdapter(adapter = new RecordAdapter(recyclerView));
        // Set right after the adapter is created so it holds the same scroller whose listener is
        // assigned below; horizontalScroll must already have been found.
        adapter.scrollView = horizontalScroll;

        // The sort sheet gets a throttled consumer wrapping a TaskDispatcher tied to this layout,
        // plus a separate throttle state wrapping a ClickConsumer.
        sortView.setConsumer(new ThrottledEvents.ThrottledConsumer(new TaskDispatcher(this, 4)));
        sortView.throttleState = new ThrottledEvents.ThrottleState(new ClickConsumer(this, 1));

        // sync scroll
        horizontalScroll.scrollListener = new CallbackAdapter(this, 7);

        // Each scroll of the list calls restoreScroll on the adapter.
        recyclerView.k(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                adapter.restoreScroll();
            }
        });
    }

    /**
     * Generic wrapper over findViewById so callers assign without a cast; the type is unchecked,
     * so a wrong id type fails with ClassCastException at the assignment and an absent id gives
     * null.
     */
    public <T extends View> T findView(int rId) {
        return findViewById(rId);
    }

}
