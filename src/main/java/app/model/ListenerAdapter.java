/*
 * Another multi-interface callback: mTarget is the object acted on, and where a method switches on
 * mKind, the kind picks the target's type and the action. Methods without a switch assume one
 * target type for every kind, so each instance must only be called through the interfaces that fit
 * its target. Its construct() builds empty EnumSets for Gson from the ParameterizedType held in
 * mTarget.
 */
package app.model;

import android.os.Bundle;

import cn.zaldetec.krampus.mid.app.mvc.main.trading.support.layout.HorizontalScrollViewEx;
import cn.zaldetec.krampus.mid.app.mvc.main.trading.support.layout.PositionSummaryLayout;
import cn.zaldetec.krampus.mid.app.mvc.main.trading.support.layout.PositionSummaryLayout2;
import cn.zaldetec.krampus.mid.app.mvc.main.trading.support.layout.TradeSummaryLayout;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.util.EnumSet;
import java.util.concurrent.ExecutorService;

import app.dialog.ActionItem;
import app.chart.action.ShapeAction;
import k0.chart2.ChartRenderer;
import app.config2.Analytics;
import app.popup.DropdownPopup;
import app.model.lines.GestureEvent;
import app.model.lines.ItemSet;
import app.order.ConditionType;
import app.order.panel.OrderFormView;
import app.order.panel.OrderPanelView2;
import app.order.ui.NumberInputView;
import app.pricing.chart.QuotationState;
import app.pricing.chart.TradeFragment;
import app.pricing.chart.TradeTabsFragment;
import app.screens.SplashFragment;
import app.selector.SelectorView;
import app.sort.LineTypeBar;
import app.sort.SortState;
import app.state.LifecycleEvent;
import k0.thread.MapUtils;
import app.trade.view.ScrollableAdapter;
import app.types.Provider;
import k0.gd.s0;
import k0.pb.h;
import k0.pb.i;
import app.concurrent.Promise;

public final class ListenerAdapter implements Provider,
                                        k0.ed.a,
                                        k0.pb.a,
                                        HorizontalScrollViewEx.ScrollListener,
                                        NumberInputView.ValueListener,
                                        Promise.Callback,
                                        com.google.gson.internal.ObjectConstructor,
                                        ItemSet.Callback,
                                        DropdownPopup.ItemSelectListener {

   /**
    * Read only by onValueChanged, onComplete, get and onScrolled; unlisted values take each
    * switch's default branch.
    */
   public final int mKind;
   public final Object mTarget;

   public ListenerAdapter(Object target, int kind) {
      this.mKind = kind;
      this.mTarget = target;
   }

   @Override
   public void a(Bundle bundle) {
      ((k0.cd.b)this.mTarget).a.a(bundle);
   }

   @Override
   public void onGesture(GestureEvent event) {
      ((TradeFragment)this.mTarget).orderPanel.bind(event);
   }

   @Override
   public void onItemSelected(int position, ActionItem item) {
      SelectorView view = (SelectorView)this.mTarget;
      int mode = SelectorView.DEFAULT_MODE;
      // The item is bound to the view before the listener hears of it, so a listener that reads
      // the view sees the new selection. A missing listener is skipped.
      view.bindItem(position, item);
      SelectorView.OnItemSelectedListener listener = view.listener;
      if(listener != null) {
         listener.onItemSelected(view, item);
      }

   }

   @Override
   public Object construct() {
      // Example: a type for EnumSet<E> whose argument is a class E gives EnumSet.noneOf(E). A raw
      // EnumSet, or an argument that is a wildcard or a type variable, throws JsonIOException.
      Type type = (Type)this.mTarget;
      if(type instanceof ParameterizedType) {
         Type elementType = ((ParameterizedType)type).getActualTypeArguments()[0];
         if(elementType instanceof Class) {
            return EnumSet.noneOf((Class)elementType);
         } else {
            throw new com.google.gson.JsonIOException("Invalid EnumSet type: " + type.toString());
         }
      } else {
         throw new com.google.gson.JsonIOException("Invalid EnumSet type: " + type.toString());
      }
   }

   public void setState(SortState state) {
      TradeTabsFragment fragment = (TradeTabsFragment)this.mTarget;
      int defaultTab = TradeTabsFragment.DEFAULT_TAB;
      ((QuotationState)fragment.controller.entry).filter = state;
      fragment.onLifecycleEvent(LifecycleEvent.REFRESH);
   }

   @Override
   public void onValueChanged(ConditionType type, BigDecimal value) {
      switch(this.mKind) {
         // Kind 4 ignores both arguments and only updates the unit label.
         case 4:
            OrderFormView form = (OrderFormView)this.mTarget;
            int zeroValue = OrderFormView.ZERO_VALUE;
            form.updateUnitLabel();
            break;
         default:
            OrderPanelView2 panel = (OrderPanelView2)this.mTarget;
            // A null type keeps the previous price mode; the display is refreshed either way.
            if(type != null) {
               panel.priceMode = type;
            } else {
               int noValue = OrderPanelView2.NO_VALUE;
            }

            panel.refreshDisplay(LifecycleEvent.REFRESH);
      }

   }

   @Override
   public void onComplete(Promise promise) {
      switch(this.mKind) {
         case 8:
            SplashFragment splash = (SplashFragment)this.mTarget;
            int flags = SplashFragment.defaultFlags;

            try {
               // Kind 8 resumes the splash only on a true result; a false result and any failure
               // are silently ignored.
               if(((Boolean)promise.get()).booleanValue()) {
                  splash.requestResume();
               }
            } catch (Throwable e) {
            }
            break;
         default:
            LineTypeBar bar = (LineTypeBar)this.mTarget;
            int noIndex = LineTypeBar.NO_INDEX;

            try {
               // On true, a ShapeAction is queued on the chart renderer; failures are logged under
               // the chart tag instead of propagating.
               if(((Boolean)promise.get()).booleanValue()) {
                  ChartRenderer renderer = bar.chart.renderer;
                  renderer.commandFactory.getClass();
                  renderer.enqueue(new ShapeAction(true, null));
               }
            } catch (Throwable e) {
               Analytics.logException("chart", "failed to reset drawing shapes", e);
            }
      }

   }

   @Override
   public Object g(h task) {
      i source = (i)this.mTarget;
      ExecutorService executor = s0.a;
      // Forwards at most one value to the source; when k() is false and g() is null, nothing is
      // called.
      if(task.k()) {
         source.b(task.h());
      } else if(task.g() != null) {
         source.a(task.g());
      }

      return null;
   }

   @Override
   public Object get() {
      switch (mKind) {
         case 0:
            // Returns the snapshot's own map, the same one getInstruments returns, or a new empty
            // map when it has no entries.
            PortfolioSnapshot snapshot = ((MarketCacheService) mTarget).snapshot;
            return MapUtils.isEmptyMap(snapshot.tagsByKey) ? MapUtils.newHashMap(0) : snapshot.tagsByKey;
         default:
            // Other kinds read the summary from the fetcher's current result state.
            return ((app.task2.Fetcher) mTarget).result().state.summary;
      }
   }

   @Override
   public void onScrolled(HorizontalScrollViewEx view, int offset) {
      // Kinds 3, 5 and 6 go through a layout's adapter; any other kind treats the target itself as
      // the scrollable adapter.
      switch (mKind) {
         case 3:
            ((PositionSummaryLayout) mTarget).positionAdapter.syncScroll(view, offset);
            break;
         case 5:
            ((TradeSummaryLayout) mTarget).adapter.syncScroll(view, offset);
            break;
         case 6:
            ((PositionSummaryLayout2) mTarget).adapter.syncScroll(view, offset);
            break;
         default:
            ((ScrollableAdapter) mTarget).syncScroll(view, offset);
      }

   }
}
