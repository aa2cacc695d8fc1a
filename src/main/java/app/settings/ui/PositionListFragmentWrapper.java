/*
 * Concrete position-list fragment: it inflates its layout, binds the text, icons and two recycler
 * views that PositionListFragment dereferences, and hands lifecycle events and dispatched results
 * to the base implementations via MainThread.post. findViewById searches only rootView25, so
 * bindViews works only between onCreateView and onDestroyView. onCreate makes injectorHelper the
 * current ViewBinder2 for the duration of creation, and onViewCreated passes this fragment to that
 * helper.
 */
package app.settings.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.aysonsoftware.trader.ats.R;

import java.util.HashMap;

import app.actions.ClickAction;
import app.order.ResultCode;
import app.order.api.Request;
import app.state.LifecycleEvent;
import app.thread.MainThread;
import app.ui.widget.FixedRecyclerView;
import app.inject.ViewBinder;
import app.inject.ViewBinder2;
import app.inject.ViewFinder;

// View-binding subclass that routes its callbacks through the main thread
public final class PositionListFragmentWrapper extends PositionListFragment implements ViewFinder, ViewBinder {
    
    public static final int DEFAULT_MODE = 0;
    
    public View rootView25;
    
    public final ViewBinder2 injectorHelper = new ViewBinder2();
    
    public PositionListFragmentWrapper() {
        new HashMap<>();
    }
    
    @Override
    public final void onLifecycleEvent(LifecycleEvent state, Object... events) {
        MainThread.post(new Runnable() {
            @Override
            public void run() {
                PositionListFragmentWrapper.super.onLifecycleEvent(state, events);
            }
        });
    }
    
    @Override
    public final void dispatchEvent(Request source, LifecycleEvent state, ResultCode result, boolean complex, Object... events) {
        MainThread.post(new Runnable() {
            @Override
            public void run() {
                PositionListFragmentWrapper.super.dispatchEvent(source, state, result, true, events);
            }
        });
    }
  
  @Override
  public final void onCreate(Bundle args) {
    // The helper is current only around bindAll and the base onCreate; the previous helper is put
    // back afterwards.
    ViewBinder2 prevInjector = ViewBinder2.current;
    ViewBinder2.current = injectorHelper;
    ViewBinder2.bindAll(this);
    super.onCreate(args);
    ViewBinder2.current = prevInjector;
  }
  
  @Override
  public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    
    rootView25 = null;

    // attachToRoot is false: the container only supplies layout parameters, and the caller
    // attaches the returned view.
    return rootView25 = inflater.inflate(
      R.layout.d3,
      container,
      false);
  }
  
  @Override
  public final void onDestroyView() {
    // The base teardown still sees the views; the fields are cleared only after it returns.
    super.onDestroyView();
    rootView25 = null;
    emptyText = null;
    loadingIcon = null;
    refreshIcon = null;
    positionList = null;
    historyList = null;
  }
  

    @Override
    public final void bindViews(ViewFinder viewFinder) {
        {
          // A lookup that finds nothing leaves its field null; the click listener below is
          // attached only when loadingIcon was found.
          emptyText = (TextView) viewFinder.findViewById(R.id.jk);
        }{
          loadingIcon = (ImageView) viewFinder.findViewById(R.id.ji);
        }{
          refreshIcon = (ImageView) viewFinder.findViewById(R.id.jj);
        }{
          positionList = (FixedRecyclerView) viewFinder.findViewById(R.id.tr);
        }{
          historyList = (FixedRecyclerView) viewFinder.findViewById(R.id.tz);
        }

        if (loadingIcon != null)
        loadingIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The click posts ClickAction(this, 9) to the main thread instead of acting
                    // inside onClick.
                    MainThread.post(new ClickAction(PositionListFragmentWrapper.this, 9));
                }
            });

        // onAttached runs only after every field is assigned and the listener is set.
        onAttached();
    }
    
    @Override
    public final <T extends View> T findViewById(int id) {
        View result = null;
        // With no inflated root, every lookup returns null.
        if (rootView25 == null) return null;
        result = rootView25.findViewById(id);
        return (T) result;
    }
    
    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        injectorHelper.inject(this);
    }

}
