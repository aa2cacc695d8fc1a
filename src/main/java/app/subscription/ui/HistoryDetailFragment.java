/*
 * Makes the transaction detail screen concrete by wiring HistoryBaseFragment into annotation-based
 * view binding. During creation (a0) it registers itself with its own notifier and reads the "row"
 * argument. c0 inflates layout dk. l0 fires the notifier, which calls onViewChanged; that binds
 * the recycler and then runs onAttached. d0 drops the view references. Injector builds the
 * fragment and passes its arguments along.
 */
package app.subscription.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.aysonsoftware.trader.ats.R;

import java.util.HashMap;

import app.trading.ui.PositionRow;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class HistoryDetailFragment extends HistoryBaseFragment implements HasViews, OnViewChangedListener {
    /**
     * This notifier stays active only while a0 runs, and this fragment is the listener it
     * collects.
     */
    public final OnViewChangedNotifier injector2 = new OnViewChangedNotifier();

    public HistoryDetailFragment() {
        new HashMap<>();
    }

    @Override
    public final void a0(final Bundle savedInstanceState) {
        // registers this fragment for view binding while it is created
        final OnViewChangedNotifier outer = OnViewChangedNotifier.replaceNotifier(this.injector2);
        OnViewChangedNotifier.registerOnViewChangedListener(this);

        Bundle arguments = getArguments();
        // The row is set before super.a0 and before any view binding. A missing "row" key leaves
        // it null, and the rows then show labels only.
        if (arguments != null && arguments.containsKey("row")) {
            this.row = (PositionRow) arguments.getSerializable("row");
        }

        super.a0(savedInstanceState);
        // Restores the previous notifier, so later registrations do not land on this fragment's
        // notifier.
        OnViewChangedNotifier.replaceNotifier(outer);
    }

    @Override
    public final View c0
            (
                    final LayoutInflater inflater,
                    final ViewGroup container,
                    final Bundle savedInstanceState
            ) {
        // Cleared first so internalFindViewById() finds no views if inflation throws.
        this.rootView7 = null;
        return this.rootView7 = inflater.inflate(R.layout.dk, container, false);
    }

    @Override
    public final void d0() {
        super.d0();

        // After the view is destroyed, internalFindViewById returns null and the recycler is no
        // longer held.
        this.rootView7 = null;
        this.recycler = null;
    }

    public View rootView7;

    @Override
    public final void onViewChanged(HasViews viewFinder) {
        // The recycler must be bound before onAttached runs, because onAttached configures it at
        // once.
        this.recycler = viewFinder.internalFindViewById(R.id.x7);
        onAttached();
    }

    @Override
    public final <T extends View> T internalFindViewById(int id) {
        // Returns null for every id while there is no inflated root.
        return this.rootView7 == null ? null : this.rootView7.findViewById(id);
    }

    @Override
    public final void l0(View view, Bundle savedInstanceState) {
        // Calls onViewChanged on this fragment once the view created in c0 exists.
        this.injector2.notifyViewChanged(this);
    }

    public static class Injector extends org.androidannotations.api.builder.FragmentBuilder<HistoryDetailFragment.Injector, HistoryBaseFragment> {
        @Override
        public HistoryBaseFragment build() {
            // Arguments given to the builder reach the fragment, and a0 later reads "row" from
            // them.
            HistoryDetailFragment fragment = new HistoryDetailFragment();
            fragment.setArguments(args);
            return fragment;
        }
    }
}
