package trader.order.detail;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.aysonsoftware.trader.ats.R;

import java.util.HashMap;

import app.presenter.DialogPresenter;

/**
 * Concrete dialog. It inflates its layout and fills the base class view fields by id.
 */
public final class PositionDetailFragment extends PositionDetailBaseFragment implements k0.th.a, k0.th.b {
    public static final int DEFAULT_VALUE2 = 0;

    public final k0.th.c lifecycleHelper = new k0.th.c();

    public View rootView;

    public PositionDetailFragment() {
        new HashMap<>();
    }

    /**
     * The base bind, including its visibility check, runs only when this Runnable runs, not at the
     * moment bind is called.
     */
    @Override
    public final void bind(final PositionOptions options, final DialogPresenter presenter) {
        k0.rh.a.a(new Runnable() {
            @Override
            public final void run() {
                PositionDetailFragment.super.bind(options, presenter);
            }
        });
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The static k0.th.c.b is replaced by this fragment's helper only for the duration of
        // super.onCreate, then the previous value is put back. Keep the restore after
        // super.onCreate.
        k0.th.c previous = k0.th.c.b;
        k0.th.c.b = lifecycleHelper;
        k0.th.c.b(this);
        super.onCreate(savedInstanceState);
        k0.th.c.b = previous;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Cleared first, so h returns null if inflation throws.
        rootView = null;
        View view = inflater.inflate(2131493133, container, false);

        rootView = view;
        return view;
    }

    @Override
    public final void onDestroyView() {
        // Drops every view field once the view is gone. An onShow after this would throw on the
        // nulled views.
        super.onDestroyView();
        rootView = null;
        firstButton = null;
        secondButton = null;
        titleText = null;
        bodyText = null;
        toggle = null;
    }

    @Override
    public final void e(k0.th.a finder_) {
        firstButton = (Button) finder_.h(R.id.jm);
        secondButton = (Button) finder_.h(R.id.jo);
        titleText = (TextView) finder_.h(R.id.js);
        bodyText = (TextView) finder_.h(R.id.ky);
        toggle = (CompoundButton) finder_.h(R.id.ks);
        View leftView = firstButton;
        if (leftView != null) {
            leftView.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    PositionDetailFragment.this.hide();
                }
            });
        }
        onReady();
    }

    @Override
    public final <T extends View> T h(int id) {
        View view = rootView;
        if (view == null) {
            return null;
        }
        return view.findViewById(id);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The helper receives this fragment only after the base onViewCreated has run.
        lifecycleHelper.a(this);
    }

    public static class FragmentInjector extends k0.sh.b<FragmentInjector, PositionDetailBaseFragment> {
    }
}
