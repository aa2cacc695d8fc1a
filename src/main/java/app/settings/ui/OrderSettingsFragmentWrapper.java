/*
 * Concrete order-settings fragment: it inflates the layout, binds the panels and buttons that
 * OrderSettingsFragment dereferences, and hands lifecycle events, dispatched results and confirm
 * clicks to the base implementations via MainThread.post. findViewById searches only rootView24,
 * so bindViews finds anything only between onCreateView and onDestroyView. onCreate temporarily
 * makes injectorHelper the current ViewBinder2, and onViewCreated passes this fragment to that
 * helper.
 */
package app.settings.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aysonsoftware.trader.ats.R;

import java.util.HashMap;

import app.order.ResultCode;
import app.order.api.Request;
import app.state.LifecycleEvent;
import app.thread.MainThread;
import app.inject.ViewBinder;
import app.inject.ViewBinder2;
import app.inject.ViewFinder;

// View-binding subclass that routes its callbacks through the main thread
public final class OrderSettingsFragmentWrapper extends OrderSettingsFragment implements ViewFinder, ViewBinder {
    
    public View rootView24;
    
    public final ViewBinder2 injectorHelper = new ViewBinder2();
    
    public OrderSettingsFragmentWrapper() {
        new HashMap<>();
    }
    
    @Override
    public final void onLifecycleEvent(LifecycleEvent state, Object... events) {
        MainThread.post(new Runnable() {
            @Override
            public void run() {
                OrderSettingsFragmentWrapper.super.onLifecycleEvent(state, events);
            }
        });
    }
    
    @Override
    public final void dispatchEvent(Request source, LifecycleEvent state, ResultCode result, boolean complex, Object... events) {
        MainThread.post(new Runnable() {
            @Override
            public void run() {
                OrderSettingsFragmentWrapper.super.dispatchEvent(source, state, result, true, events);
            }
        });
    }
    
    @Override
    public final void confirmOrder() {
        MainThread.post(new Runnable() {
            @Override
            public void run() {
                OrderSettingsFragmentWrapper.super.confirmOrder();
            }
        });
    }
  
  @Override
  public final void onCreate(Bundle args) {
    // The helper is current only around bindAll and the base onCreate; the previous helper is put
    // back afterwards, so code run during creation sees this fragment's helper.
    ViewBinder2 prevInjector = ViewBinder2.current;
    ViewBinder2.current = injectorHelper;
    ViewBinder2.bindAll(this);
    super.onCreate(args);
    ViewBinder2.current = prevInjector;
  }
  
  @Override
  public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    
    rootView24 = null;

    // attachToRoot is false: the container only supplies layout parameters, and the caller
    // attaches the returned view.
    return rootView24 = inflater.inflate(
      R.layout.dg,
      container,
      false);
  }
  
  @Override
  public final void onDestroyView() {
    // The base teardown runs first, while the references are still set; after this, findViewById
    // returns null until a new view is inflated.
    super.onDestroyView();
    rootView24 = null;
    confirmButton = null;
    submitButton = null;
    titleText = null;
    hedgeInfoView = null;
    helpIcon = null;
    hedgePanel = null;
    priceModePanel = null;
    pricePanel = null;
    typePanel = null;
    orderTypePanel = null;
    switchPanel = null;
    limitPanel = null;
    marketPanel = null;
  }
  

    @Override
    public final void bindViews(ViewFinder viewFinder) {
        {
          // A lookup that finds nothing leaves its field null, which is why the confirm listener
          // below is attached only when the button was found.
          confirmButton = (Button) viewFinder.findViewById(R.id.jm);
        }{
          submitButton = (Button) viewFinder.findViewById(R.id.jo);
        }{
          titleText = (TextView) viewFinder.findViewById(R.id.jk);
        }{
          hedgeInfoView = viewFinder.findViewById(R.id.wa);
        }{
          ImageView iconImage = (ImageView) viewFinder.findViewById(R.id.ji);
        }{
          helpIcon = (ImageView) viewFinder.findViewById(R.id.jj);
        }{
          hedgePanel = (FrameLayout) viewFinder.findViewById(R.id.w5);
        }{
          priceModePanel = (LinearLayout) viewFinder.findViewById(R.id.wg);
        }{
          pricePanel = (LinearLayout) viewFinder.findViewById(R.id.wc);
        }{
          typePanel = (LinearLayout) viewFinder.findViewById(R.id.wd);
        }{
          orderTypePanel = (LinearLayout) viewFinder.findViewById(R.id.wf);
        }{
          switchPanel = (FrameLayout) viewFinder.findViewById(R.id.w8);
        }{
          limitPanel = (LinearLayout) viewFinder.findViewById(R.id.w7);
        }{
          marketPanel = (LinearLayout) viewFinder.findViewById(R.id.we);
        }

        if (confirmButton != null)
        confirmButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // This resolves to the override above, so the click also reaches the base
                    // confirmOrder through MainThread.post.
                    confirmOrder();
                }
            });

        // onAttached runs last, after every field lookup and the listener setup.
        onAttached();
    }
    
    @Override
    public final <T extends View> T findViewById(int id) {
        View result = null;
        // Before onCreateView or after onDestroyView there is no root, so every lookup returns
        // null.
        if (rootView24 == null) return null;
        result = rootView24.findViewById(id);
        return (T) result;
    }
    
    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        injectorHelper.inject(this);
    }

}
