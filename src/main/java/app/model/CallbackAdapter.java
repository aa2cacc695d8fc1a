/*
 * One object that implements many callback interfaces. mTarget holds the object to act on, and in
 * each method that switches on it, mKind chooses how mTarget is cast and what is called. Methods
 * without a switch assume one target type for every kind, so an instance may only be used through
 * the interface methods that fit its target; any other call fails with ClassCastException.
 * construct() also serves as a Gson object constructor, and the second constructor builds the
 * kind-10 form.
 */
package app.model;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.database.Cursor;

import cn.zaldetec.krampus.mid.app.mvc.main.trading.support.layout.ExecutionsLayout;
import cn.zaldetec.krampus.mid.app.mvc.main.trading.support.layout.HorizontalScrollViewEx;
import cn.zaldetec.krampus.mid.app.mvc.main.trading.support.layout.TradeSummaryLayout;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;

import app.adapter.Descriptor;
import app.config2.Analytics;
import app.config2.ServerConfig;
import app.core.MainApplication;
import app.data.DataPresenter;
import app.data.FragmentHost;
import app.presenter.DialogPresenter;
import app.keypad.PadConfig;
import app.order.ConditionType;
import app.order.ResultCode;
import app.order.ui.NumberInputView;
import app.trade.rows.PositionAdapter;
import app.pricing.chart.TradeFragment;
import app.screens.SplashFragment;
import app.settings.ui.GeneralSettingsFragment;
import app.settings.ui.PositionListFragment;
import app.settings.ui.TpslListView;
import app.settings.ui.TpslSettingState;
import app.settings.ui.TpslSettingsController;
import app.sort.OrderTicketView;
import app.sort.TradeListView;
import app.state.LifecycleEvent;
import k0.thread.MapUtils;
import app.trading.TradingScreen;
import app.trading.ui.OrderListAdapter;
import app.types.PairConsumer;
import app.types.Provider;
import app.system.ComponentFactory;
import app.work.TaskRunnable;
import ui.fragment.ControllerFragment;
import k0.gd.s0;
import k0.pb.h;
import k0.pb.i;
import k0.pb.t;
import k0.ua.o;
import app.concurrent.Promise;

public final class CallbackAdapter
    implements Provider
  , Promise.Callback
	, k0.pb.a
	, HorizontalScrollViewEx.ScrollListener
	, com.google.gson.internal.ObjectConstructor
	, PairConsumer
	, k0.va.b.a
	, o.a
	, NumberInputView.ValueListener
	, PositionAdapter.OnItemSelectListener
	, DialogPresenter
{
	 /**
	  * Selects the branch in onEvent, c, onComplete, g, get, onScrolled and construct; a value not
	  * listed in a switch falls to that switch's default branch.
	  */
	 public final int mKind;
   /**
    * The object the callback acts on; its runtime type must match what the chosen kind casts it
    * to.
    */
   public final Object mTarget;

   public CallbackAdapter(Object target, int kind) {
      this.mKind = kind;
      this.mTarget = target;
   }

   /**
    * Type argument handed to the InstanceCreator; only the kind-10 constructor sets it, so it is
    * null for instances built the other way.
    */
   private Type mType;

   /**
    * Kind 10 routes construct() to the creator, passing it the stored type argument.
    */
   public CallbackAdapter(com.google.gson.InstanceCreator creator, Type type) {
      this.mKind = 10;
      this.mTarget = creator;
      this.mType = type;
   }

   @Override
   public void onResult(Object event) {
      // Completion reuses onEvent, so the same kind rules decide how the event is handled.
      onEvent(event);
   }

   public void onEvent(Object event) {
      // Kinds 21 and 22 ignore the event and only refresh their settings fragment.
      switch(this.mKind) {
         case 21:
            GeneralSettingsFragment generalSettings = (GeneralSettingsFragment)this.mTarget;
            generalSettings.onLifecycleEvent(LifecycleEvent.REFRESH);
            break;
         case 22:
            PositionListFragment detailSettings = (PositionListFragment)this.mTarget;
            detailSettings.onLifecycleEvent(LifecycleEvent.REFRESH);
            break;
         default:
            // In the default kind the event must be a Descriptor. Its width (TP) and height (SL)
            // are stored under its instrument's id, and then the order settings are saved.
            ControllerFragment fragment = (TpslListView)this.mTarget;
            Descriptor descriptor = (Descriptor)event;
            TpslSettingState state = (TpslSettingState)fragment.controller.entry;
            Short symbolId = descriptor.image.getId();
            DataPresenter presenter = (TpslSettingsController)fragment.controller.getOwner();
            state.settings.batch.putTp(symbolId, descriptor.width);
            state.settings.batch.putSl(symbolId, descriptor.height);
            // Both puts reach the batch before saveWithCallback receives it, so the save sees the
            // TP and the SL for this id together.
            presenter.saveWithCallback(state, state.settings.batch);
      }
   }

   @Override
   public void accept(Object result, Object extra) {
      Dialog dialog = (ProgressDialog)this.mTarget;
      ResultCode code = (ResultCode)result;
      // The dialog is dismissed whatever result arrives; the result code is not checked.
      dialog.dismiss();
   }

   @Override
   public Object apply(Object value) {
      // Results accumulate in the caller's map held as mTarget, and the method always returns
      // null.
      HashMap entriesById = (HashMap)this.mTarget;
      Cursor cursor = (Cursor)value;
      k0.ka.b marker = o.f;

      // groups the (key, value) rows of each id into a set
      while(cursor.moveToNext()) {
         long id = cursor.getLong(0);
         Set entries = (Set)entriesById.get(Long.valueOf(id));
         // The first row seen for an id creates its set, so an id with no rows never gets a key.
         if(entries == null) {
            entries = new HashSet();
            entriesById.put(Long.valueOf(id), entries);
         }

         o.b entry = new o.b(cursor.getString(1), cursor.getString(2));
         entries.add(entry);
      }

      return null;
   }

   public void onUpdate(PadConfig config) {
      NumberInputView view = (NumberInputView)this.mTarget;
      // The listener is first told the mode with a null value, and only then is the view's own
      // value reset.
      if(view.listener != null && config.mode != null) {
         view.listener.onValueChanged(config.mode, (BigDecimal)null);
      }

      BigDecimal value;
      // A view that is not editable and has no default falls back to minValue. In every other case
      // defaultValue is used even when it is null, so an editable view with no default is set to
      // null.
      if(!view.editable && config.defaultValue == null) {
         value = view.minValue;
      } else {
         value = config.defaultValue;
      }

      view.setValue(value);
   }

   @Override
   public Object c() {
      // Kind 14 delegates entirely to the target; every other kind walks the owner's collection
      // and returns null.
      switch(this.mKind) {
         case 14:
            return ((k0.ua.c)this.mTarget).a();
         default:
            k0.ta.l owner = (k0.ta.l)this.mTarget;
            Iterator iterator = owner.b.x().iterator();

            while(iterator.hasNext()) {
               k0.na.o item = (k0.na.o)iterator.next();
               owner.c.b(item, 1);
            }

            return null;
      }
   }

   @Override
   public void onValueChanged(ConditionType type, BigDecimal value) {
      OrderTicketView view = (OrderTicketView)this.mTarget;
      // A null type keeps the previously chosen mode, but the labels are refreshed either way.
      if(type != null) {
         view.mode = type;
      } else {
         int zero = OrderTicketView.ZERO;
      }

      view.updateLabels(LifecycleEvent.REFRESH);
   }

   @Override
   public void onComplete(Promise promise) {
      switch(this.mKind) {
         case 1:
            TradingScreen screen = (TradingScreen)this.mTarget;
            screen.onLifecycleEvent(LifecycleEvent.REFRESH);
            break;
         // Kind 3 forwards the settled task to the source promise (k0.task.ActionRunnable kind 2).
         case 3:
            Promise source = (Promise)this.mTarget;
            // A non-null failure takes precedence; otherwise the value, possibly null, completes
            // the source.
            if(promise.failure != null) {
               source.fail(promise.failure);
            } else {
               source.complete(promise.value);
            }
            break;
         case 5:
            TaskRunnable task = (TaskRunnable)this.mTarget;

            try {
               // The task runs only when the promise resolves to true. A false result does
               // nothing, and any throwable from get or run is caught here and not rethrown.
               if(((Boolean)promise.get()).booleanValue()) {
                  task.run();
               }
            } catch (Throwable e) {
               FragmentHost.LOG.getClass();
            }
            break;
         default:
            ControllerFragment splash = (SplashFragment)this.mTarget;
            int splashFlags = SplashFragment.defaultFlags;

            try {
               // True continues the splash flow through the controller, and false exits the app.
               // Failures while reading the result or acting on it are logged under the controller
               // key's name instead of propagating.
               if(((Boolean)promise.get()).booleanValue()) {
                  splash.controller.request();
               } else {
                  MainApplication.instance.exitApp(splash.activity);
               }
            } catch (Throwable e) {
               Analytics.logException(splash.controller.key.getName(), "recover()", e);
            }
      }

   }

   @Override
   public Object g(h task) {
      switch(this.mKind) {
         case 2:
            // Kind 2 only releases one latch count, so a thread waiting on the latch can proceed;
            // the task is not inspected.
            CountDownLatch latch = (CountDownLatch)this.mTarget;
            ExecutorService executor = s0.a;
            latch.countDown();
            return null;
         default:
            t source = ((i)this.mTarget).a;
            ExecutorService continuationExecutor = s0.a;
            // At most one of the two source calls is made; when k() is false and g() is null,
            // nothing is forwarded.
            if(task.k()) {
               source.o(task.h());
            } else if(task.g() != null) {
               source.n(task.g());
            }

            return null;
      }
   }

   @Override
   public Object get() {
      switch(this.mKind) {
         case 0:
            // Returns the snapshot's own map, not a copy, or a new empty map when the snapshot's
            // map has no entries.
            PortfolioSnapshot snapshot = ((MarketCacheService)this.mTarget).snapshot;
            return MapUtils.isEmptyMap(snapshot.quotesByKey)? MapUtils.newHashMap(0):snapshot.quotesByKey;
         default:
            ServerConfig config = (ServerConfig)this.mTarget;
            String host = config.host;
            int port = config.port;
            // The scheme chooses the socket protocol: a scheme starting with http: gives ws:, and
            // anything else, including https:, gives wss:.
            String base = new StringBuilder().append(config.scheme.startsWith("http:")?"ws:":"wss:").append("//").append(host).toString();
            return port > 0 ? base + ":" + port + config.realtimePath : ComponentFactory.newBuilderWith(base).append(config.realtimePath).toString();
      }
   }

   @Override
   public void onItemSelected(Integer position) {
      TradeFragment fragment = ((TradeListView)this.mTarget).tradeModelHolder;
      // When no fragment is held, the selection is ignored.
      if (fragment != null) {
         fragment.selectSlot(position);
      }
   }

   @Override
   public void onScrolled(HorizontalScrollViewEx view, int offset) {
      // Kind 4 scrolls an adapter directly, kind 7 the executions layout's adapter, and any other
      // kind the trade summary layout's adapter.
      switch(this.mKind) {
         case 4:
            ((OrderListAdapter)this.mTarget).syncScroll(view, offset);
            break;
         case 7:
            ((ExecutionsLayout)this.mTarget).adapter.syncScroll(view, offset);
            break;
         default:
            ((TradeSummaryLayout)this.mTarget).adapter.syncScroll(view, offset);
      }

   }

   @Override
   public Object construct() {
      Constructor constructor;
      switch(this.mKind) {
         case 10:
            // Kind 10 defers to the registered creator with the stored type. Kind 11 calls the
            // no-args constructor below, and every other kind allocates an instance without
            // running a constructor.
            return ((com.google.gson.InstanceCreator)this.mTarget).createInstance(this.mType);
         case 11:
            constructor = (Constructor)this.mTarget;
            break;
         default:
            Class clazz = (Class)this.mTarget;

            // The allocation skips constructors, so fields keep their default values until
            // deserialization fills them. Any failure is rethrown with advice on registering a
            // creator or an adapter.
            try {
               return com.google.gson.internal.UnsafeAllocator.INSTANCE.newInstance(clazz);
            } catch (Exception e) {
               throw new RuntimeException("Unable to create instance of " + clazz + ". Registering an InstanceCreator or a TypeAdapter for this type, or adding a no-args constructor may fix this problem.", e);
            }
      }

      try {
         // Exceptions thrown by the constructor itself arrive wrapped in
         // InvocationTargetException; that wrapper is removed, so the RuntimeException reports the
         // real cause.
         return constructor.newInstance(new Object[0]);
      } catch (InstantiationException e) {
         throw new RuntimeException("Failed to invoke constructor '" + com.google.gson.internal.reflect.ReflectionHelper.constructorToString(constructor) + "' with no args", e);
      } catch (InvocationTargetException e) {
         throw new RuntimeException("Failed to invoke constructor '" + com.google.gson.internal.reflect.ReflectionHelper.constructorToString(constructor) + "' with no args", e.getCause());
      } catch (IllegalAccessException e) {
         throw new RuntimeException("Unexpected IllegalAccessException occurred (Gson 2.13.1). Certain ReflectionAccessFilter features require Java >= 9 to work correctly. If you are not using ReflectionAccessFilter, report this to the Gson maintainers.", e);
      }
   }
}
