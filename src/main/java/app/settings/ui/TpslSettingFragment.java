/*
 * Android fragment for the Tpsl settings screen. It inflates its layout, binds a title, two images
 * and two recycler lists into the fields TpslListView uses, and nulls them when the view is
 * destroyed. Lifecycle and dispatched events are posted to the main thread before they reach the
 * superclass. onCreate makes this fragment's ViewBinder2 the shared current notifier for a short
 * time, and onViewCreated injects the fragment through it.
 */
package app.settings.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.aysonsoftware.trader.ats.R;

import java.util.HashMap;

import app.thread.MainThread;
import app.order.ResultCode;
import app.order.api.Request;
import app.state.LifecycleEvent;
import app.actions.ClickAction;
import app.ui.widget.FixedRecyclerView;
import app.inject.ViewBinder;
import app.inject.ViewFinder;
import app.inject.ViewBinder2;

public final class TpslSettingFragment extends TpslListView implements ViewFinder, ViewBinder {
    public static final int DEFAULT_INDEX = 0;

    /**
     * Notifier swapped into ViewBinder2.current only while onCreate runs, then used by
     * onViewCreated.
     */
    public final ViewBinder2 lifecycleHelper = new ViewBinder2();

    public View rootView;

    public TpslSettingFragment() {
        new HashMap<>();
    }

    @Override
    public final void onLifecycleEvent(final LifecycleEvent lifecycleEvent, final Object... objectArr) {
        MainThread.post(new Runnable() {
            @Override
            public final void run() {
                TpslSettingFragment.super.onLifecycleEvent(lifecycleEvent, objectArr);
            }
        });
    }

    /**
     * The incoming flag is ignored. All other arguments are captured and replayed on the main
     * thread.
     */
    @Override
    public final void dispatchEvent(final Request request, final LifecycleEvent lifecycleEvent, final ResultCode resultCode, final boolean z, final Object... objectArr) {
        MainThread.post(new Runnable() {
            @Override
            public final void run() {
                // The superclass is always called with true, whatever was passed in.
                TpslSettingFragment.super.dispatchEvent(request, lifecycleEvent, resultCode, true, objectArr);
            }
        });
    }

    @Override
    public final void onCreate(Bundle bundle) {
        // Routes view-change callbacks to this fragment's notifier while it is being created.
        ViewBinder2 previousNotifier = ViewBinder2.current;
        // The previous notifier is saved first so it can be restored once superclass creation
        // finishes.
        ViewBinder2.current = this.lifecycleHelper;
        ViewBinder2.bind(this);
        super.onCreate(bundle);
        ViewBinder2.current = previousNotifier;
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // findViewById returns null until the freshly inflated root is stored.
        this.rootView = null;
        View inflate = layoutInflater.inflate(R.layout.de, viewGroup, false);
        this.rootView = inflate;
        return inflate;
    }

    @Override
    public final void onDestroyView() {
        // Superclass teardown runs before the view references are dropped, so it still sees them
        // set.
        super.onDestroyView();
        this.rootView = null;
        this.titleView = null;
        this.iconView = null;
        this.placeholderView = null;
        this.listView = null;
        this.detailListView = null;
    }

    @Override
    public final void bindViews(ViewFinder viewFinder) {
        this.titleView = (TextView) viewFinder.findViewById(R.id.jk);
        this.iconView = (ImageView) viewFinder.findViewById(R.id.ji);
        this.placeholderView = (ImageView) viewFinder.findViewById(R.id.jj);
        this.listView = (FixedRecyclerView) viewFinder.findViewById(R.id.w4);
        this.detailListView = (FixedRecyclerView) viewFinder.findViewById(R.id.vp);
        // Only the icon gets a click listener, and only when the layout contains it. A click posts
        // a ClickAction for this fragment to the main thread instead of acting inline.
        View view = this.iconView;
        if (view != null) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    MainThread.post(new ClickAction(TpslSettingFragment.this, 3));
                }
            });
        }
        // Called last, once every view field used by onPrepare has been assigned.
        onAttached();
    }

    /**
     * Searches the inflated root and gives null before onCreateView or after onDestroyView.
     */
    @Override
    public final <T extends View> T findViewById(int i) {
        View view = this.rootView;
        return view == null ? null : view.findViewById(i);
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        this.lifecycleHelper.inject(this);
    }
}
