/*
 * Concrete view layer for the color-scheme page. It inflates the layout, assigns each widget to
 * the parent's fields through a finder that searches only its own root view, and clears those
 * fields when the view is destroyed. Lifecycle events, dispatched results and reloads are
 * re-posted to the main thread before the parent handles them. During onCreate its own binder is
 * installed as the shared current binder and then put back, and onViewCreated injects the views
 * through that same binder.
 */
package app.settings.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.aysonsoftware.trader.ats.R;

import java.util.HashMap;

import app.order.api.Request;
import app.thread.MainThread;
import app.order.ResultCode;
import app.state.LifecycleEvent;
import app.inject.ViewBinder;
import app.inject.ViewBinder2;
import app.inject.ViewFinder;

public final class OrderToggleScreen extends OrderToggleFragment implements ViewFinder, ViewBinder {

    public View          rootView;

    public final ViewBinder2 binder = new ViewBinder2();

    public OrderToggleScreen() {
        new HashMap<>();
    }

    @Override
    public final void onLifecycleEvent(LifecycleEvent event, Object... args) {
        // The arguments are copied into finals because the posted Runnable captures them and runs
        // later.
        final LifecycleEvent event2 = event;
        final Object[] args2 = args;
        MainThread.post(new Runnable() {
            @Override
            public final void run() {
                OrderToggleScreen.super.onLifecycleEvent(event2, args2);
            }
        });
    }

    @Override
    public final void dispatchEvent(Request request, LifecycleEvent state, ResultCode resultCode, boolean showBusy, Object... objects) {
        final Request request2 = request;
        final LifecycleEvent state2 = state;
        final ResultCode resultCode2 = resultCode;
        final Object[] objects2 = objects;
        MainThread.post(new Runnable() {
            @Override
            public final void run() {
                OrderToggleScreen.super.dispatchEvent(request2, state2, resultCode2, true, objects2);
            }
        });
    }

    @Override
    public final void reload() {
        MainThread.post(new Runnable() {
            @Override
            public final void run() {
                OrderToggleScreen.super.reload();
            }
        });
    }

    @Override
    public final void onCreate(Bundle bundle) {
        // The shared static binder is swapped for this screen's binder around bind and
        // super.onCreate, so code that runs inside those calls sees it as current. If either call
        // throws, the previous binder is not put back.
        ViewBinder2 oldBinder = ViewBinder2.current;
        ViewBinder2.current = this.binder;
        ViewBinder2.bind(this);
        super.onCreate(bundle);
        ViewBinder2.current = oldBinder;
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        this.rootView = null;
        this.rootView = layoutInflater.inflate(R.layout.d7, viewGroup, false);

        return this.rootView;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        this.rootView = null;
        this.rootView21 = null;
        this.primaryButton = null;
        this.secondaryButton = null;
        this.titleText = null;
        this.iconView = null;
        this.panelLayout = null;
        this.cardLayout = null;
        this.stateLabel = null;
        this.stateIcon = null;
        this.contentLayout = null;
        this.upCard = null;
        this.downCard = null;
    }

    @Override
    public final void bindViews(ViewFinder viewFinder) {
        // Every lookup goes through findViewById below, which returns null once the root view is
        // gone, so any of these fields may end up null.
        this.rootView21 = viewFinder.findViewById(R.id.v0);
        this.primaryButton = viewFinder.findViewById(R.id.jm);
         this.secondaryButton = viewFinder.findViewById(R.id.jo);
        this.titleText = viewFinder.findViewById(R.id.jk);
        ImageView imageView105Icon = viewFinder.findViewById(R.id.ji);
        ImageView imageView106Icon = viewFinder.findViewById(R.id.jj);
        // Only the second icon is kept, as iconView.
        this.iconView = imageView106Icon;
        this.panelLayout = viewFinder.findViewById(R.id.uz);
        this.cardLayout = viewFinder.findViewById(R.id.un);
        this.stateLabel = viewFinder.findViewById(R.id.uy);
        this.stateIcon = viewFinder.findViewById(R.id.uo);
        this.contentLayout = viewFinder.findViewById(R.id.ur);
        this.upCard = viewFinder.findViewById(R.id.ux);
        this.downCard = viewFinder.findViewById(R.id.uw);
        // The reload listener is attached only when the button was found; its reload call is
        // re-posted to the main thread.
        if (this.primaryButton != null) {
            this.primaryButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    OrderToggleScreen.this.reload();
                }
            });
        }
        // onAttached runs last, once every widget field has been assigned.
        this.onAttached();
    }

    @Override
    public final <T extends View> T findViewById(int i) {
        // Lookups are scoped to the inflated root. Before onCreateView or after onDestroyView it
        // is null, and every lookup returns null.
        View view = this.rootView;
        if (view == null) {
            return null;
        }
        return view.findViewById(i);
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        // Injection runs only after the view exists, so lookups can resolve against rootView.
        this.binder.inject(this);
    }

}
