package app.screens;

import android.os.Bundle;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.aysonsoftware.trader.ats.R;

import java.util.HashMap;

import app.order.ResultCode;
import app.order.api.Request;
import app.state.LifecycleEvent;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Обертка над WebFragment: связывание вьюх и перевод вызовов в основной поток
 */
public final class MainThreadWebFragment extends WebFragment implements HasViews, OnViewChangedListener {

    public View view;

    public final OnViewChangedNotifier injector = new OnViewChangedNotifier();

    public MainThreadWebFragment() {
        new HashMap<>();
    }

    @Override
    public final void onLifecycleEvent(final LifecycleEvent event, final Object... args) {
        // вызов в основном потоке
        app.thread.MainThread.post(new Runnable() {
            @Override
            public final void run() {
                MainThreadWebFragment.super.onLifecycleEvent(event, args);
            }
        });
    }

    @Override
    public final void onPreDestroy() {
        // если уже в основном потоке, вызываем сразу
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.onPreDestroy();
            return;
        }
        app.thread.MainThread.post(new Runnable() {
            @Override
            public final void run() {
                MainThreadWebFragment.super.onPreDestroy();
            }
        });
    }

    @Override
    public final void dispatchEvent(final Request request, final LifecycleEvent event, final ResultCode result, final boolean popup, final Object... args) {
        // вызов в основном потоке
        app.thread.MainThread.post(new Runnable() {
            @Override
            public final void run() {
                // The popup argument is not forwarded. The parent always receives true.
                MainThreadWebFragment.super.dispatchEvent(request, event, result, true, args);
            }
        });
    }

    @Override
    public final void a0(Bundle savedInstanceState) {
        // The static current OnViewChangedNotifier is switched to this fragment's injector only while super.a0 runs,
        // and is then set back to its previous value.
        OnViewChangedNotifier previous = OnViewChangedNotifier.replaceNotifier(injector);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        super.a0(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previous);
    }

    @Override
    public final View c0(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = null;
        // The field is cleared first, so internalFindViewById() returns null if inflation throws.
        view = inflater.inflate(R.layout.eq, container, false);
        return view;
    }

    @Override
    public final void d0() {
        super.d0();
        // The view references are dropped after super.d0, so the fragment holds no views once they
        // are torn down.
        view = null;
        container = null;
        titleView = null;
        backButton = null;
        refreshButton = null;
        progressBar = null;
    }

    @Override
    public final void onViewChanged(HasViews b) {
        // Views are looked up through internalFindViewById(). Every field is null if the root view has not been
        // inflated.
        container = (ViewGroup) b.internalFindViewById(R.id.a6x);
        titleView = (TextView) b.internalFindViewById(R.id.jk);
        backButton = (ImageView) b.internalFindViewById(R.id.ji);
        refreshButton = (ImageView) b.internalFindViewById(R.id.jj);
        progressBar = (ProgressBar) b.internalFindViewById(R.id.l0);

        View backButtonView = backButton;
        if (backButtonView != null) {
            backButtonView.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View value) {
                    MainThreadWebFragment.this.webView.goBack();
                }
            }); // нажатие на кнопку назад
        }

        // onAttached is called only after all views are bound and the back listener is set.
        onAttached();
    }

    @SuppressWarnings("unchecked")
    @Override
    public final <T extends View> T internalFindViewById(int id) {
        View v = view;
        // Returns null before inflation or after d0.
        return v == null ? null : (T) v.findViewById(id);
    }

    @Override
    public final void l0(View view, Bundle savedInstanceState) {
        injector.notifyViewChanged(this);
    }
}
