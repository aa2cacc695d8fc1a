/*
 * Supplies the concrete view layer for OptionListDialog. It inflates the layout, resolves views by
 * id through findView, and in bindViews binds the recycler, the title and a close control before
 * calling onReady. onCreate registers the fragment with its own ViewBinder2 instance, and
 * onViewCreated runs that injector once the root view exists.
 */
package app.ui.options;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.aysonsoftware.trader.ats.R;

import java.util.HashMap;
import app.inject.ViewBinder;
import app.inject.ViewBinder2;
import app.inject.ViewFinder;


public final class OptionListFragment extends OptionListDialog implements ViewFinder, ViewBinder {
    public static final int ReadyVersion = 0;
    public final ViewBinder2 injector = new ViewBinder2();
    public View rootView;

    public OptionListFragment() {
        // the map is created and discarded; nothing keeps it
        new HashMap<>();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The static current injector is swapped to this instance's injector for bind and
        // super.onCreate, then restored so that an outer binding already in progress is left as it
        // was.
        final ViewBinder2 currentInjector = ViewBinder2.current;

        ViewBinder2.current = this.injector;

        ViewBinder2.bind(this);

        super.onCreate(savedInstanceState);

        ViewBinder2.current = currentInjector;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = null;
        rootView = inflater.inflate(R.layout.ej, container, false);

        return rootView;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        rootView = null;
        // Views are dropped with the hierarchy; after this, findView returns null until a new view
        // is inflated.
        recyclerView = null;
        titleText = null;
    }

    @Override
    public final void bindViews(ViewFinder view) {
        recyclerView = view.findView(R.id.kz);
        titleText = view.findView(R.id.js);
        View viewById1 = view.findView(R.id.jm);

        if (viewById1 != null)
            viewById1.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    OptionListFragment.this.hide();
                }
            });

        onReady();
    }

    @Override
    public final <T extends View> T findView(int id) {
        // Returns null before onCreateView or after onDestroyView, which is why bindViews checks
        // the close view for null.
        return rootView == null ? null : rootView.findViewById(id);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.injector.inject(this);
    }
}
