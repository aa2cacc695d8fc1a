/*
 * Concrete view layer for ChoiceDialog: it inflates its layout, resolves views by id with
 * findView, and in bindViews binds the clear and confirm buttons, the title and the container
 * before calling onReady. No click handlers are set here; onShow in the parent wires the confirm
 * button and hides the clear one.
 */
package app.ui.picker2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.aysonsoftware.trader.ats.R;

import java.util.HashMap;
import app.inject.ViewBinder;
import app.inject.ViewBinder2;
import app.inject.ViewFinder;


public final class ChoiceFragment extends ChoiceDialog implements ViewFinder, ViewBinder {
    public static final int ReadyVersion = 0;
    public final ViewBinder2 injector = new ViewBinder2();
    public View rootView;

    public ChoiceFragment() {
        // the map is created and discarded; nothing keeps it
        new HashMap<>();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Saved so that the static ViewBinder2.current can be restored after this fragment's
        // injector has been used for bind and super.onCreate.
        ViewBinder2 currentInjector = ViewBinder2.current;

        ViewBinder2.current = this.injector;

        ViewBinder2.bind(this);

        super.onCreate(savedInstanceState);

        ViewBinder2.current = currentInjector;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = null;
        rootView = inflater.inflate(R.layout.bm, container, false);

        return rootView;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        rootView = null;
        clearButton = null;
        confirmButton = null;
        titleText = null;
        // With the view fields cleared after super.onDestroyView, onShow must not run again until
        // bindViews has set them from a new view.
        container = null;
    }

    @Override
    public final void bindViews(ViewFinder view) {
        clearButton = view.findView(R.id.jm);
        confirmButton = view.findView(R.id.jo);
        titleText = view.findView(R.id.js);
        container = view.findView(R.id.iw);

        onReady();
    }

    @Override
    public final <T extends View> T findView(int id) {
        // Null before a view is inflated or after it is destroyed.
        return rootView == null ? null : rootView.findViewById(id);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Injection runs after onCreateView has stored rootView, so findView can resolve the ids.
        injector.inject(this);
    }
}
