/*
 * Inflates the record layout and binds its list view through ViewBinder2, so the parent's
 * onAttached can fill it. bindViews finds the RecyclerView in the inflated root and then calls
 * onAttached. findViewById searches that root, so views resolve only between onCreateView and
 * onDestroyView.
 */
package app.ui.list2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.aysonsoftware.trader.ats.R;

import java.util.HashMap;
import app.inject.ViewBinder;
import app.inject.ViewBinder2;
import app.inject.ViewFinder;


public final class RecordViewFragment extends RecordListFragment implements ViewFinder, ViewBinder {
    public final ViewBinder2 binder = new ViewBinder2();

    public View rootView;

    public RecordViewFragment() {
        new HashMap<>();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // ViewBinder2.current points to this fragment's binder during attach and super.onCreate,
        // then the previous binder is put back.
        ViewBinder2 saved = ViewBinder2.current;
        ViewBinder2.current = binder;
        ViewBinder2.attach(this);
        super.onCreate(savedInstanceState);
        ViewBinder2.current = saved;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = null;
        return rootView = inflater.inflate(R.layout.bj, container, false);
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Dropping both references keeps the destroyed view hierarchy from being held, and
        // findViewById then returns null.
        rootView = null;
        recyclerView = null;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        // Hands this fragment to its binder once the root view exists.
        binder.bindTo(this);
    }

    @Override
    public final void bindViews(final ViewFinder finder) {
        recyclerView = finder.findViewById(R.id.ir);
        onAttached();
    }

    @Override
    public final <T extends View> T findViewById(final int id) {
        return ((rootView != null) ? ((T) rootView.findViewById(id)) : null);
    }
}
