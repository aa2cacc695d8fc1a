/*
 * Concrete view layer for PagerDialog: it inflates the layout, resolves views by id, and binds the
 * counter texts, the done button, the title and the pager. It also wires the done, previous and
 * next controls before calling onReady. Every showPage call is posted to the main thread rather
 * than run at once, including the one from the parent's onShow and the one from the page-change
 * callback. onCreate swaps in this fragment's own ViewBinder2 while binding and restores the
 * previous one afterwards.
 */
package app.ui.picker2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.aysonsoftware.trader.ats.R;

import java.util.HashMap;

import app.thread.MainThread;
import app.inject.ViewBinder;
import app.inject.ViewBinder2;
import app.inject.ViewFinder;

public final class PagerFragment extends PagerDialog implements ViewFinder, ViewBinder {
    public static final int ReadyVersion = 0;
    public final ViewBinder2 injector = new ViewBinder2();
    public View rootView;

    public PagerFragment() {
        // the map is created and discarded; nothing keeps it
        new HashMap<>();
    }

    @Override
    public final void showPage(final int index, final boolean setCurrentItem, final boolean smoothScroll) {
        // The work is deferred to a later main-thread message, and the parent's null and range
        // checks run only then, so a page change requested after dismiss has cleared pagerAdapter
        // is dropped.
        MainThread.post(new Runnable() {
            @Override
            public final void run() {
                PagerFragment.super.showPage(index, setCurrentItem, smoothScroll);
            }
        });
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Saved and restored around bind and super.onCreate so that the static current injector is
        // unchanged afterwards.
        final ViewBinder2 currentInjector = ViewBinder2.current;

        ViewBinder2.current = this.injector;

        ViewBinder2.bind(this);

        super.onCreate(savedInstanceState);

        ViewBinder2.current = currentInjector;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = null;
        rootView = inflater.inflate(R.layout.bk, container, false);

        return rootView;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        rootView = null;
        pageNumberText = null;
        pageCountText = null;
        doneButton = null;
        titleText = null;
        // View fields are valid only between bindViews and this point.
        pager = null;
    }

    @Override
    public final void bindViews(ViewFinder view) {
        pageNumberText = view.findView(R.id.k0);
        pageCountText = view.findView(R.id.jz);
        doneButton = view.findView(R.id.jq);
        titleText = view.findView(R.id.js);
        pager = view.findView(R.id.iq);
        View viewById1 = view.findView(R.id.k2);
        View viewById2 = view.findView(R.id.k1);
        // The done button serves both as a bound field and as the close control.
        View doneView1 = doneButton;

        if (doneView1 != null)
            doneView1.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    PagerFragment.this.hide();
                }
            });

        if (viewById1 != null)
            viewById1.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    // The target is computed from the pager's current item at click time; on the
                    // first page it is -1, which the parent's range check ignores.
                    showPage(pager.getCurrentItem() - 1, true, true);
                }
            });

        if (viewById2 != null)
            viewById2.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    // On the last page this index equals the item count and is likewise ignored.
                    showPage(pager.getCurrentItem() + 1, true, true);

                }
            });

        onReady();
    }

    @Override
    public final <T extends View> T findView(int id) {
        // Null before inflation or after onDestroyView, hence the null checks on each control
        // above.
        return rootView == null ? null : rootView.findViewById(id);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.injector.inject(this);
    }
}
