/*
 * Routes click events to one of many handlers, picked by the integer kind fixed at construction.
 * Each handler casts the stored target to the type it expects, then changes that target's fields
 * or calls its methods. Kinds 0 to 17 have their own handlers, and every other value falls to the
 * default, which saves order settings. Only kind 12 reads the event argument, which it treats as
 * the clicked View.
 */
package app.trading;

import trader.order.detail.PositionOptions;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

import app.customer.login.CustomerListScreen;
import app.data.DataPresenter;
import app.data.StateEntry;
import ui.fragment.ControllerFragment;
import android.util.Log;
import app.order.ColorScheme;
import app.order.ConditionType;
import app.order.Direction;
import app.order.MatchingPolicy;
import app.order.OffsetFlag;
import app.order.OrderType;
import app.order.PositionMode;
import app.order.StopType2;
import app.order.api.Request;
import app.order.panel.OrderBookView;
import app.order.panel.OrderFormView;
import app.order.panel.OrderPanelView;
import app.order.panel.OrderPanelView2;
import app.order.panel.OrderView;
import app.order2.OrderSettings;
import app.pricing.chart.TradeTabsFragment;
import app.settings.ui.LotSettingFragment;
import app.settings.ui.AboutScreen;
import app.settings.ui.ConfirmCallback;
import app.settings.ui.TradesController;
import app.settings.ui.TradesState;
import app.settings.ui.OrderSettingsFragment;
import app.settings.ui.OrderToggleFragment;
import app.settings.ui.OrderTypeSettingsView;
import app.settings.ui.SettingsBaseFragment;
import app.settings.ui.SettingsFormFragment;
import app.sort.OrderTicketView;
import app.sort.TradeDetailView;
import app.order.dialog.ListDialog;
import app.popup.DialogTask;
import app.subscription.ui.SubscriptionPurchaseScreen;
import app.trading.ui.TradeAdapter;
import app.thread.MainThread;
import app.types.Consumer2;
import app.state.LifecycleEvent;
import app.ui.util.ActivityUtils;
import app.ui.util.ViewUtils;
import com.aysonsoftware.trader.ats.R;

import java.util.ArrayList;

import cn.zaldetec.krampus.mid.app.mvc.main.trading.support.layout.ExecutionsLayout;
import cn.zaldetec.krampus.mid.app.mvc.main.trading.support.layout.TradeSummaryLayout;

/**
 * The target must be the exact type its kind's case casts to; a mismatched pair throws
 * ClassCastException on the first click.
 */
public final class ClickConsumer implements Consumer2 { public final int kind; public final Object target;
  public ClickConsumer (final Object target, final int kind) {this.kind = kind; this.target = target;}
  @Override public final void accept (final Object event) {
    switch (this.kind) {
      case 0: {
        // Kinds 0 and 9 start a subscription with no argument, while kind 1 passes Boolean.TRUE.
        final ControllerFragment fragment = (TradeFragmentBase)this.target;
        fragment.controller.newSubscription();
        return;
      }
      case 1: {
        final ControllerFragment fragment = ((ExecutionsLayout)this.target).columnHeader;
        // The layout's column header may be null, in which case the click does nothing.
        if (fragment != null) {
          fragment.controller.newSubscription(Boolean.TRUE);
        }
        return;
      }
      case 2: {
        final OrderBookView view = (OrderBookView)this.target;
        // The side is set before the refresh so that the refreshed book reads SELL.
        view.selectedSide = Direction.SELL;
        view.onEvent(LifecycleEvent.REFRESH);
        return;
      }
      case 3: {
        final OrderFormView form = (OrderFormView)this.target;
        // cycle the stop mode: POINT -> OFFSET -> VALUE (POINT for trailing orders) -> POINT
        StopType2 next = form.stopType == OrderType.TRAIL ? StopType2.POINT : StopType2.VALUE;
        final StopType2 current = form.unitType;
        if (current == StopType2.POINT) {
          next = StopType2.OFFSET;
        } else if (current != StopType2.OFFSET) {
          next = StopType2.POINT;
        }
        form.unitType = next;
        // Both updates run after unitType is assigned, so the label and the volume limits reflect
        // the new mode.
        form.updateUnitLabel(); form.updateVolumeLimits();
        return;
      }
      case 4: {
        final TradingScreen screen = ((TradeSummaryLayout)this.target).presenter;
        // Nothing happens unless the screen exists, is ready and has full access.
        if (screen != null && screen.isReady() && screen.hasFullAccess()) {
          // Without the liquidate confirmation all positions are closed at once; otherwise a
          // dialog is shown and OrderConfirmAction kind 5 receives the answer.
          if (!((OrderModel)screen.controller.entry).itemGroup.batch.getConfirm().isBit16()) {
            screen.liquidate(false);
          } else {
            final PositionOptions dialog = new PositionOptions();
            // The dialog's count field receives a string resource id.
            dialog.count = R.string.yp;
            screen.orderDialogs.bind(dialog, new OrderConfirmAction(screen, null, 5));
          }
        }
        return;
      }
      // Kind 5 only collapses the panel.
      case 5: {((OrderPanelView)this.target).setExpanded(false); return;}
      case 6: {
        final OrderPanelView2 panel = (OrderPanelView2)this.target;
        final TradingScreen screen = panel.presenter.presenter;
        // Kind 6 builds a BUY/OPEN order from the panel and places it through the screen reached
        // via panel.presenter.presenter.
        screen.placeOrder(panel.buildOrder(Direction.BUY, OffsetFlag.OPEN));
        return;
      }
      case 7: {
        final OrderView view = (OrderView)this.target;
        // closeSide is filled in from the active side only once; if both are null, the click does
        // nothing.
        if (view.closeSide == null) view.closeSide = view.getActiveSide();
        if (view.closeSide != null) {
          // In CLOSE mode with held lots on the current close side, each click flips the side; for
          // example, BUY with 2 lots held becomes SELL.
          if (view.orderType == OffsetFlag.CLOSE && view.session.getHoldingLot(view.closeSide) > 0) {
            view.closeSide = view.closeSide.opposite();
          }
          final Direction direction = view.closeSide;
          // setSideAndType is skipped when both side and type already match, so an unchanged view
          // is not reset.
          if (view.side != direction || view.orderType != OffsetFlag.CLOSE) {
            view.setSideAndType(direction, OffsetFlag.CLOSE);
          }
        }
        return;
      }
      case 8: {
        final SubscriptionPurchaseScreen screen = (SubscriptionPurchaseScreen)this.target;
        final ListDialog store = screen.dialog;
        final TradeAdapter adapter = screen.adapter;
        if (adapter != null && store != null) {
          // Only enabled adapter items are collected; an empty list shows no dialog.
          final ArrayList list = adapter.collectEnabled();
          if (!list.isEmpty()) {
            final api.market.CallbackAdapter callback = new api.market.CallbackAdapter(8, screen, list);
            // The dialog is posted to the main thread, and its callback carries the screen and the
            // same list.
            MainThread.post(new DialogTask(store, list, callback, 2));
          }
        }
        return;
      }
      case 9: {
        final ControllerFragment fragment = (CustomerListScreen)this.target;
        fragment.controller.newSubscription();
        return;
      }
      case 10: {
        final TradeTabsFragment fragment = (TradeTabsFragment)this.target;
        if (fragment.isReady()) {
          // The click is handed to the action button's own listener, and only while the fragment
          // is ready.
          fragment.actionButton.performClick();
        }
        return;
      }
      case 11: {
        final OrderTicketView view = (OrderTicketView)this.target;
        // The button's tag holds the side; the closing order goes the opposite way, and a null tag
        // sends nothing.
        final Direction tag = (Direction)view.actionButton.getTag();
        if (tag != null) {
          view.presenter.submitOrder(view.buildOrder(tag.opposite(), OffsetFlag.CLOSE));
        }
        return;
      }
      case 12: {
        final TradeDetailView detail = (TradeDetailView)this.target;
        final View view = (View)event;
        final ControllerFragment fragment = detail.tradeModel;
        if (fragment != null && fragment.isReady()) {
          // The tag must hold a Boolean; for example, TRUE is stored back as FALSE and the details
          // are hidden.
          final Boolean tag = (Boolean)view.getTag();
          view.setTag(Boolean.valueOf(!tag.booleanValue()));
          detail.setDetailsVisible(!tag);
        }
        return;
      }
      case 13: {
        final SettingsBaseFragment fragment = (SettingsBaseFragment)this.target;
        // The whole handler is skipped once the activity is finished or destroyed.
        if (!ActivityUtils.isFinishedOrDestroyed(fragment.activity)) {
          final Toast toast = fragment.toast;
          // An earlier toast is cancelled only while its view is shown, so repeated clicks replace
          // it rather than stack.
          if (toast != null && toast.getView() != null && toast.getView().isShown()) {
            fragment.toast.cancel();
          }
          final Context context = fragment.activity;
          // Concatenation turns the CharSequence into a String for the clip.
          final String text = "" + fragment.subtitleView.getText();
          if (context != null) {
            // A clipboard failure is logged and swallowed, and the toast below is still shown.
            try {
              final ClipboardManager clipboard = (ClipboardManager)context.getSystemService("clipboard");
              if (clipboard != null) {
                clipboard.setPrimaryClip(ClipData.newPlainText(null, text));
              }
            } catch (final Throwable e) {
              Log.e("clipboard", "failed to set text, label: null", e);
            }
          }
          (fragment.toast = Toast.makeText(fragment.activity, R.string.ux, Toast.LENGTH_SHORT)).show();
        }
        return;
      }
      case 14: {
        final ControllerFragment fragment = (OrderTypeSettingsView)this.target;
        // Kind 14 opens the screen keyed by AboutScreen.ABOUT_KEY with a null argument.
        fragment.showOnUiThread(AboutScreen.ABOUT_KEY, null);
        return;
      }
      case 15: {((SettingsFormFragment)this.target).refreshPasswordState(); return;}
      case 16: {((OrderToggleFragment)this.target).applyState(ColorScheme.GREENUP_REDDOWN); return;}
      case 17: {
        // The search screen's clear button: back, or to the chart when opened from it.
        ((LotSettingFragment)this.target).onClearClicked();
        return;
      }
      default: {
        // The default handles every kind outside 0 to 17, and only while the fragment is ready.
        final OrderSettingsFragment fragment = (OrderSettingsFragment)this.target;
        if (fragment.isReady()) {
          final TradesState entry = (TradesState)fragment.controller.entry;
          final DataPresenter presenter = (TradesController)fragment.controller.getOwner();
          // Edits go to a copy, not to the bound entry; unset controls leave their value.
          final TradesState state = (TradesState)entry.createInstance();
          final OrderSettings settings = state.tradesConfig.batch;
          if (fragment.orderTypePicker != null && fragment.orderTypePicker.payload != null) {
            settings.setPriceType((ConditionType)fragment.orderTypePicker.payload);
          }
          if (fragment.timeInForcePicker != null && fragment.timeInForcePicker.payload != null) {
            settings.setClosePriority((MatchingPolicy)fragment.timeInForcePicker.payload);
          }
          if (fragment.reduceOnlySwitch != null) {
            settings.setCloseTpSl(fragment.reduceOnlySwitch.isChecked());
          }
          if (fragment.hedgeSwitch != null) {
            settings.setThreeButtons(fragment.hedgeSwitch.isChecked());
          }
          // The radio buttons always set order type, position mode and both stop types, even when
          // no optional control is present.
          settings.setOrderType(fragment.marketRadio.isChecked() ? OrderType.MARKET : OrderType.LIMIT);
          settings.setPortfolioMode(fragment.oneWayRadio.isChecked() ? PositionMode.ONE_WAY : PositionMode.HEDGE);
          // OFFSET when neither POINT nor VALUE is checked.
          settings.setCloseTypeTpSl(fragment.pointRadio.isChecked() ? StopType2.POINT : fragment.valueRadio.isChecked() ? StopType2.VALUE : StopType2.OFFSET);
          settings.setCloseTypeLimit(fragment.pointPriceRadio.isChecked() ? StopType2.POINT : fragment.valuePriceRadio.isChecked() ? StopType2.VALUE : StopType2.OFFSET);
          // Progress is shown first; the save is asynchronous, and ConfirmCallback receives the
          // fragment once it completes.
          fragment.showProgress();
          presenter.saveWithCallback(state, settings).then(new ConfirmCallback(fragment));
        }
        return;
      }
    }
  }
}
