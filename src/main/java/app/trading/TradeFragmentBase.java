/*
 * Base for the trade screen fragment. It owns a filter dialog and an image-pager dialog created
 * once per instance, the bound views, and the position adapter. onPrepare wires the adapter,
 * divider and throttled refresh handlers into the bound views. onLifecycleEvent rebuilds rows from
 * the controller's CashflowState and updates the refresh sheet.
 */
package app.trading;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.data.ComponentBase;
import app.order.dialog.FilterDialog;
import app.order.dialog.ImagePagerDialog;
import app.state.LifecycleEvent;
import app.trading.ui.PositionAdapter;
import app.ui.decor.DividerItemDecoration;
import app.ui.dialog.TaskDispatcher;
import app.ui.util.ThrottledEvents;
import app.ui.widget.FixedRecyclerView;
import app.ui.widget.IconSheet;
import k0.thread.ListUtils;
import app.util.view.FilenameFormatter;
import com.aysonsoftware.trader.ats.R;

public class TradeFragmentBase extends ComponentBase {
    public static final int INDEX_NONE;
    public PositionAdapter adapter;
    public final FilterDialog positionsPresenter;
    public IconSheet refreshLayout;
    public final ImagePagerDialog ordersPresenter;
    public TextView statusText;
    public ImageView icon;
    public FixedRecyclerView recyclerView2;

    public TradeFragmentBase() {
        int filterIndex = FilterDialog.DEFAULT_PAGE;
        FilterDialog.FilterArgs filterArgs = new FilterDialog.FilterArgs();
        FilterDialog filterDialog = new FilterDialog();
        // Each dialog gets default arguments at construction; its fragment manager is assigned
        // later in onPrepare.
        filterDialog.setArguments(filterArgs.args());
        this.positionsPresenter = filterDialog;
        int pagerIndex = ImagePagerDialog.DEFAULT_PAGE;
        ImagePagerDialog.ImagePagerArgs pagerArgs = new ImagePagerDialog.ImagePagerArgs();
        ImagePagerDialog imagePagerDialog = new ImagePagerDialog();
        imagePagerDialog.setArguments(pagerArgs.args());
        this.ordersPresenter = imagePagerDialog;
    }

    @Override
    public final void onPrepare() {
        // This assumes views are already bound, since icon, statusText, recyclerView2 and
        // refreshLayout are used without null checks.
        this.icon.setVisibility(View.VISIBLE);
        this.statusText.setText(R.string.xx);
        androidx.fragment.app.i fragmentManager = L();
        // Both dialogs share the same fragment manager.
        this.positionsPresenter.fragmentManager = fragmentManager;
        this.ordersPresenter.fragmentManager = fragmentManager;
        FilenameFormatter.configureRecycler(1, this.recyclerView2);
        RecyclerView recycler = this.recyclerView2;
        PositionAdapter positionAdapter = new PositionAdapter(this, recycler);
        this.adapter = positionAdapter;
        recycler.setAdapter(positionAdapter);
        Drawable load = this.activity.getDrawable(R.drawable.c5);
        this.recyclerView2.addItemDecoration(new DividerItemDecoration(load, 0, true));
        // Refresh gestures go through a throttled consumer that dispatches TaskDispatcher(this,
        // 1). The throttle state wraps ClickConsumer(this, 0).
        this.refreshLayout.setConsumer(new ThrottledEvents.ThrottledConsumer(new TaskDispatcher(this, 1)));
        this.refreshLayout.throttleState = new ThrottledEvents.ThrottleState(new ClickConsumer(this, 0));
    }

    /**
     * Rows are rebuilt from the owner only when ready. The icon and summary update on every event
     * while the view exists; refreshLayout is null once the view is destroyed.
     */
    @Override
    public void onLifecycleEvent(LifecycleEvent event, Object... args) {
        if (isReady()) {
            PositionAdapter positionAdapter = this.adapter;
            // Rows are replaced wholesale from owner.buildRows() and the adapter is then
            // refreshed.
            positionAdapter.enableStub();
            CashflowState owner = (CashflowState) positionAdapter.presenter.controller.entry;
            ListUtils.replaceAll(positionAdapter.items, owner.buildRows());
            positionAdapter.refresh();
        }
        if (this.refreshLayout != null) {
            CashflowState state = (CashflowState) this.controller.entry;
            // The adapter must already exist, so this runs only after onPrepare. Refresh is
            // enabled only while the adapter has rows, and load-more follows the cashflow series'
            // summary flag.
            this.refreshLayout.setRefreshEnabled(!this.adapter.isEmpty());
            this.refreshLayout.setCanLoadMore(state.cashflowSeries.summary);
        }
    }

    @Override
    public void refresh() {
        // The icon view is shown only while the refresh sheet is still bound.
        super.refresh();
        IconSheet iconSheet = this.refreshLayout;
        if (iconSheet != null) {
            iconSheet.showIconView();
        }
    }

    static {
        // Zero is the value RefreshCallback2 reads.
        INDEX_NONE = 0;
    }
}
