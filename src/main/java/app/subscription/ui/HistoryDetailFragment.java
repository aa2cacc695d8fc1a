package app.subscription.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.aysonsoftware.trader.ats.R;

import java.util.HashMap;

import app.trading.ui.PositionRow;

/**
 * Binds the detail views to HistoryBaseFragment and takes its row from the fragment arguments.
 */
public final class HistoryDetailFragment extends HistoryBaseFragment implements k0.th.a, k0.th.b {
    public final k0.th.c injector2 = new k0.th.c();

    public HistoryDetailFragment() {
        new HashMap<>();
    }

    @Override
    public final void a0(final Bundle savedInstanceState) {
        // registers this fragment for view binding while it is created
        final k0.th.c outer = k0.th.c.b;
        // The previous static value is saved and put back after super.a0, so an outer fragment
        // being created at the same time gets its own value back.
        k0.th.c.b = this.injector2;
        k0.th.c.b(this);

        Bundle arguments = this.f_3;
        // The "row" argument is optional; without it row keeps its current value and the detail
        // cells keep their defaults.
        if (arguments != null && arguments.containsKey("row")) {
            this.row = (PositionRow) arguments.getSerializable("row");
        }

        super.a0(savedInstanceState);
        k0.th.c.b = outer;
    }

    @Override
    public final View c0
            (
                    final LayoutInflater inflater,
                    final ViewGroup container,
                    final Bundle savedInstanceState
            ) {
        // Cleared first so h() finds no views if inflation throws.
        this.rootView7 = null;
        return this.rootView7 = inflater.inflate(R.layout.dk, container, false);
    }

    @Override
    public final void d0() {
        super.d0();

        this.rootView7 = null;
        this.recycler = null;
    }

    public View rootView7;

    @Override
    public final void e(k0.th.a viewFinder) {
        // recycler must be bound before onAttached, which calls setLayoutManager on it.
        this.recycler = viewFinder.h(R.id.x7);
        onAttached();
    }

    @Override
    public final <T extends View> T h(int id) {
        // Returns null once the root view is gone, for example after d0.
        return this.rootView7 == null ? null : this.rootView7.findViewById(id);
    }

    @Override
    public final void l0(View view, Bundle savedInstanceState) {
        this.injector2.a(this);
    }

    public static class Injector extends k0.sh.b<HistoryDetailFragment.Injector, HistoryBaseFragment> {}
}
