package app.ui.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.HashMap;

import app.presenter.DialogPresenter;
import app.settings.ui.SearchSettingState;
import com.aysonsoftware.trader.ats.R;

/**
 * Search dialog whose view fields are filled by e() from the inflated root through h().
 */
public final class BindingSearchDialogFragment extends SearchDialogFragment implements k0.th.a, k0.th.b {
    public static final int ROOT_ID = 0;
    public View rootView;
    public final k0.th.c binder = new k0.th.c();

    public BindingSearchDialogFragment() {
        HashMap cache = new HashMap();
    }

    @Override
    public final void onCreate(Bundle bundle) {
        // The static binder slot points at this fragment's binder only for the duration of
        // super.onCreate. The previous value is put back afterwards.
        k0.th.c previous = k0.th.c.b;
        k0.th.c.b = binder;
        k0.th.c.b(this);
        super.onCreate(bundle);
        k0.th.c.b = previous;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedState) {
        rootView = null;
        return rootView = inflater.inflate(R.layout.d_, container, false);
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // View references are cleared with the view, so h() and these fields are null until the
        // next onCreateView.
        rootView = null;
        searchInput = null;
        clearButton = null;
        submitButton = null;
        contentLayout = null;
    }

    @Override
    public final void e(k0.th.a finder) {
        BindingSearchDialogFragment self = this;
        searchInput = finder.h(R.id.v2);
        clearButton = finder.h(R.id.ji);
        submitButton = finder.h(R.id.v1);
        contentLayout = finder.h(R.id.v7);

        // The clear button hides the dialog rather than clearing the text.
        if (clearButton != null) {
            clearButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    self.hide();
                }
            });
        }

        onReady();
    }

    @Override
    public final void open(final SearchSettingState settings, final DialogPresenter dialogPresenter) {
        // The visible check and show of the base open run inside the Runnable given to k0.rh.a.a,
        // not directly in this call.
        k0.rh.a.a(new Runnable() {
            @Override
            public final void run() {
                BindingSearchDialogFragment.super.open(settings, dialogPresenter);
            }
        });
    }

    @Override
    public final <T extends View> T h(int id) {
        // Returns null before the view is inflated and after it is destroyed.
        if (rootView == null) {
            return null;
        }

        return rootView.findViewById(id);
    }

    public static class Factory extends k0.sh.b<Factory, SearchDialogFragment> {
    }

    @Override
    public final void onViewCreated(View root, Bundle savedState) {
        super.onViewCreated(root, savedState);
        binder.a(this);
    }

}
