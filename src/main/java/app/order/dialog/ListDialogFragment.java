package app.order.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.aysonsoftware.trader.ats.R;

import java.util.HashMap;

import app.ui.widget.FixedRecyclerView;

/**
 * Views are found through h(), which reads the inflated rootView.
 */
public final class ListDialogFragment extends ListDialog implements k0.th.a, k0.th.b {
    public static final int NONE = 0;
    public final k0.th.c binder = new k0.th.c();
    public View rootView;

    public static class ListDialogFactory extends k0.sh.b<ListDialogFactory, ListDialog> {}

    public ListDialogFragment() {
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
        View view = inflater.inflate(R.layout.e1, parent, false);
        rootView = view;
        return view;
    }

    @Override
    public final void onDestroyView() {
        // View references are dropped after super, so nothing holds the destroyed view.
        super.onDestroyView();
        rootView = null;
        this.cancelButton = null;
        this.confirmButton = null;
        this.listView = null;
    }

    @Override
    public final void e(k0.th.a view) {
        this.cancelButton = (Button) view.h(R.id.jm);
        this.confirmButton = (Button) view.h(R.id.jo);
        this.listView = (FixedRecyclerView) view.h(R.id.kz);
        View tmpButton = this.cancelButton;
        // Cancel only hides the dialog. The listener is attached only if the layout has that
        // button.
        if (tmpButton != null) {
            tmpButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    ListDialogFragment.this.hide();
                }
            });
        }
        // onReady() runs after all three fields are set. Any of them may be null if rootView was
        // null.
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
        this.binder.a(this);
    }
}
