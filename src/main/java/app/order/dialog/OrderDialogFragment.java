package app.order.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aysonsoftware.trader.ats.R;

import java.util.HashMap;

/**
 * The view lookups in e() go through h(), which reads the inflated rootView.
 */
public final class OrderDialogFragment extends OrderDialog implements k0.th.a, k0.th.b {
    public static final int NONE = 0;
    public final k0.th.c binder = new k0.th.c();
    public View rootView;

    public static class OrderDialogFactory extends k0.sh.b<OrderDialogFactory, OrderDialog> {}

    public OrderDialogFragment() {
        new HashMap<>();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // register this fragment with its own notifier, then restore the previous one
        k0.th.c previousBinder = k0.th.c.b;
        k0.th.c.b = this.binder;
        k0.th.c.b(this);
        super.onCreate(savedInstanceState);
        k0.th.c.b = previousBinder;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        // rootView is cleared first, so if inflation throws, h() returns null instead of a stale
        // view.
        rootView = null;
        View view = inflater.inflate(R.layout.dt, parent, false);
        rootView = view;
        return view;
    }

    @Override
    public final void onDestroyView() {
        // View references are dropped after super. setSelectedItem checks accountRow for null for
        // this reason.
        super.onDestroyView();
        rootView = null;
        this.clearButton = null;
        this.applyButton = null;
        this.summaryText = null;
        this.sideRow = null;
        this.typeRow = null;
        this.accountRow = null;
        this.scopeRow = null;
    }

    @Override
    public final void e(k0.th.a view) {
        // Every lookup yields null when rootView is null. onReady() runs only after all seven
        // fields are set.
        this.clearButton = (Button) view.h(R.id.jm);
        this.applyButton = (Button) view.h(R.id.jo);
        this.summaryText = (TextView) view.h(R.id.js);
        this.sideRow = (LinearLayout) view.h(R.id.y9);
        this.typeRow = (LinearLayout) view.h(R.id.ya);
        this.accountRow = (LinearLayout) view.h(R.id.y_);
        this.scopeRow = (LinearLayout) view.h(R.id.y8);
        onReady();
    }

    @Override
    public final <T extends View> T h(int id) {
        View root = this.rootView;
        // h() returns null before onCreateView and after onDestroyView.
        if (root == null) {
            return null;
        }
        return (T) root.findViewById(id);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding runs only after super.onViewCreated has finished.
        this.binder.a(this);
    }
}
