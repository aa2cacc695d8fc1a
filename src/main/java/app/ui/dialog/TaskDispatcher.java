/*
 * Runs one of several click or callback actions on a target object, chosen by an int kind fixed at
 * construction: kinds 0 to 17 each have a branch and any other value takes the default. The target
 * is cast to the type its kind expects, so a mismatched pair fails with ClassCastException when
 * accept runs. Several kinds share one pattern: check that the screen is ready, take a model from
 * createInstance() or create(), show progress, submit a named task to the owning controller, and
 * pass the result to a callback built over the screen.
 */
package app.ui.dialog;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.LocaleList;
import android.view.View;

import java.util.ArrayList;
import java.util.Locale;

import app.adapter.Setting;
import app.customer.login.AccessState;
import app.customer.login.CustomerAccessController;
import app.customer.login.CustomerFormFragment;
import app.customer.login.CustomerListScreen;
import app.customer.login.ListRefreshCallback;
import app.customer.login.ListScreenFragment;
import app.component.AppRegistry;
import app.data.DataPresenter;
import app.data.FragmentHost;
import app.data.SaveTask;
import app.events.Dispatcher;
import app.model.lines.GestureEvent;
import app.order.ColorScheme;
import app.order.Direction;
import app.order.Language;
import app.order.OffsetFlag;
import app.order.OrderType;
import app.order.StopType2;
import app.order.dialog.ListDialog;
import app.order.panel.OrderBookView;
import app.order.panel.OrderPanelView;
import app.order.panel.OrderPanelView3;
import app.order.panel.OrderSettings;
import app.order.panel.OrderView;
import app.order2.AlertSettings;
import app.order2.Credentials;
import app.order2.OrderFlags;
import app.pricing.chart.TradeFragment;
import result.marker.ErrorMarker;
import app.settings.ui.GeneralBackListener;
import app.settings.ui.GeneralSettingsController;
import app.settings.ui.NotificationSettingsView;
import app.settings.ui.OrderToggleFragment;
import app.settings.ui.OrderTypeSettingsCallback;
import app.settings.ui.OrderTypeSettingsView;
import app.settings.ui.PushSettingsController;
import app.settings.ui.PushSettingsState;
import app.settings.ui.SearchSettingState;
import app.settings.ui.SettingsModel;
import app.settings.ui.SoundController;
import app.settings.ui.SoundSettingsState;
import app.settings.ui.SymbolSettingsCallback;
import app.settings.ui.SymbolSettingsView;
import app.sort.OrderTicketView;
import app.state.LifecycleEvent;
import app.subscription.ui.SubscriptionHistoryFragment;
import k0.thread.StringUtils;
import app.trading.BatchTask;
import app.trading.CashflowController;
import app.trading.CashflowState;
import app.trading.OrderModel;
import app.trading.StateListener;
import app.trading.SubscriptionTask;
import app.trading.TradeFragmentBase;
import app.trading.TradeResultHandler;
import app.trading.TradingPageFragment;
import app.trading.TradingScreen;
import app.types.Consumer2;
import ui.fragment.ControllerFragment;
import cn.zaldetec.krampus.mid.app.mvc.main.trading.support.layout.ExecutionsLayout;
import cn.zaldetec.krampus.mid.app.mvc.main.trading.support.layout.OrderListLayout;

public final class TaskDispatcher implements Consumer2 {
    /**
     * Selects the branch; any value outside 0 to 17 runs the notification sound branch.
     */
    public final int kind;
    /**
     * Receiver of the action, cast to the type its kind expects.
     */
    public final Object target;

    public TaskDispatcher(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void accept(Object value) {
        switch (kind) {
            case 0: {
                // Submit button of the search dialog: hiding the dialog is the whole action.
                SearchDialogFragment self = (SearchDialogFragment) target;
                View target = (View) value;
                int requestCode = SearchDialogFragment.REQUEST_CODE;
                self.hide();
                return;
            }
            case 1: {
                TradeFragmentBase base = (TradeFragmentBase) target;
                int requestCode = TradeFragmentBase.INDEX_NONE;
                // Both readiness and full access are required; otherwise the click does nothing
                // and no progress is shown.
                if (base.isReady() && base.hasFullAccess()) {
                    CashflowState model = (CashflowState) base.controller.entry.create();
                    CashflowController controller = (CashflowController) base.controller.getOwner();
                    // Progress is shown before the iterate task is submitted, and StateListener
                    // receives the outcome for this model.
                    base.showProgress();
                    DataPresenter presenter = controller;
                    presenter.submitTask("iterate", model, new BatchTask(controller, model, 0)).then(new StateListener(base, model));
                    return;
                }
                return;
            }
            case 2: {
                TradingScreen screen = (TradingScreen) target;
                View target = (View) value;
                int requestCode = TradingScreen.defaultCode;
                if (screen.isReady()) {
                    // Kind 2 opens the search dialog with a new state built from the traded
                    // contract. The contract map is shared with the model, not copied.
                    BindingSearchDialogFragment fragment = screen.dayPanelModel;
                    OrderModel model = (OrderModel) screen.controller.entry;
                    SearchSettingState state = new SearchSettingState();
                    state.selectedId = model.contractId;
                    state.searchQuery = model.filter;
                    state.orders = (model.positions);
                    // This fragment's open posts to the main thread, so the dialog appears after
                    // this call returns; results come back through TradeResultHandler.
                    fragment.open(state, new TradeResultHandler(screen, 0));
                    return;
                }
                return;
            }
            case 3: {
                ListDialog dialog = (ListDialog) target;
                View target = (View) value;
                int requestCode = ListDialog.PAGE_LIMIT;
                // The dialog is hidden first; the presenter, when present, then receives the
                // dialog's items.
                dialog.hide();
                if (dialog.presenter != null) {
                    dialog.presenter.onResult(dialog.items);
                }
                return;
            }
            case 4: {
                ExecutionsLayout layout = (ExecutionsLayout) target;
                TradingPageFragment page = layout.columnHeader;
                // Without a column header page the click is ignored.
                if (page != null) {
                    LifecycleEvent requestCode = LifecycleEvent.EVENT;
                    page.iterateOrders();
                    return;
                }
                return;
            }
            case 5: {
                OrderListLayout layout = (OrderListLayout) target;
                ControllerFragment fragment = layout.controller;
                if (fragment != null) {
                    // Requests the controller with TRUE; nothing happens when the layout has no
                    // controller fragment.
                    fragment.controller.request(Boolean.TRUE);
                    return;
                }
                return;
            }
            case 6: {
                OrderBookView view = (OrderBookView) target;
                View target = (View) value;
                // The selected side is cleared before REFRESH, so the refresh runs with no side
                // chosen.
                view.selectedSide = null;
                view.onEvent(LifecycleEvent.REFRESH);
                return;
            }
            case 7: {
                OrderPanelView3 view = (OrderPanelView3) target;
                View target = (View) value;
                // Cycles the unit POINT to OFFSET to VALUE; VALUE, null or any other unit goes
                // back to POINT. The three updates then redraw the label, visibility and offsets
                // for the new unit.
                StopType2 offset = view.offsetUnit;
                StopType2 nextUnit = StopType2.POINT;
                if (offset == StopType2.POINT) {
                    nextUnit = StopType2.OFFSET;
                } else if (offset == StopType2.OFFSET) {
                    nextUnit = StopType2.VALUE;
                }

                view.offsetUnit = nextUnit;
                view.updateOffsetLabel();
                view.updateVisibility();
                view.updateOffsets();
                return;
            }
            case 8: {
                OrderPanelView panel = (OrderPanelView) target;
                View target = (View) value;
                app.order.panel.OrderSpec panelSettings = ((OrderModel) panel.presenter.controller.entry).orderSpec;
                OrderType targetOrderType = OrderType.TP_SL;
                // Toggles the TP_SL order type: if it was TP_SL it becomes null and the app bar is
                // set expanded with true; otherwise it becomes TP_SL and the bar gets false.
                boolean isTargetOrder = (panelSettings.orderType == targetOrderType);
                panelSettings.orderType = isTargetOrder ? null : targetOrderType;
                panel.handleEvent(LifecycleEvent.LAYOUT);
                panel.presenter.setAppBarExpanded(isTargetOrder);
                return;
            }
            case 9: {
                OrderView view = (OrderView) target;
                View target = (View) value;
                GestureEvent order = view.order;
                // Cancels the order by its id with flag true, only when both the order and its
                // host exist.
                if (order != null && view.host != null) {
                    view.host.presenter.cancelOrder(order.id, true);
                    return;
                }

                return;
            }
            case 10: {
                SubscriptionHistoryFragment fragment = (SubscriptionHistoryFragment) target;
                // Refreshes the subscription history, passing false.
                fragment.refreshHistory(false);
                return;
            }
            case 11: {
                CustomerListScreen screen = (CustomerListScreen) target;
                int requestCode = CustomerListScreen.INITIAL_PAGE;
                // Same flow as kind 1 but without the access check: a SubscriptionTask of kind 2
                // runs under iterate, and ListRefreshCallback gets the result.
                if (screen.isReady()) {
                    AccessState model = (AccessState) screen.controller.entry.create();
                    CustomerAccessController controller = (CustomerAccessController) screen.controller.getOwner();
                    screen.showProgress();
                    DataPresenter presenter = controller;
                    presenter.submitTask("iterate", model, new SubscriptionTask(controller, model, 2)).then(new ListRefreshCallback(screen, model));
                    return;
                }
                return;
            }
            case 12: {
                CustomerFormFragment form = (CustomerFormFragment) target;
                View target = (View) value;
                int requestCode = CustomerFormFragment.INITIAL_VALUE;
                form.loadCaptcha();
                return;
            }
            case 13: {
                ListScreenFragment fragment = (ListScreenFragment) target;
                int requestCode = ListScreenFragment.defaultFlags;
                fragment.controller.request();
                return;
            }
            case 14: {
                OrderTicketView view = (OrderTicketView) target;
                View target = (View) value;
                TradeFragment model = view.presenter;
                // Builds a sell order with the OPEN offset flag and submits it through the trade
                // fragment.
                model.submitOrder(view.buildOrder(Direction.SELL, OffsetFlag.OPEN));
                return;
            }
            case 15: {
                OrderTypeSettingsView view = (OrderTypeSettingsView) target;
                View target = (View) value;
                int requestCode = OrderTypeSettingsView.DEFAULT_INDEX;
                if (view.isReady()) {
                    SettingsModel state = (SettingsModel) view.controller.entry;
                    // model is the saved language parsed from settings and updatedLanguage the one
                    // held by the list; picking the saved one again only calls onRetry.
                    Language model = Language.fromLanguageTag(state.settings.getLanguage());
                    Language updatedLanguage = (Language) view.listView.payload;
                    if (model == updatedLanguage) {
                        view.onRetry();
                        return;
                    }

                    Dispatcher metadata = AppRegistry.components.dispatcher.get();

                    // First locale of the system configuration
                    Configuration configuration = Resources.getSystem().getConfiguration();
                    k0.h0.e systemLocales;
                    // API 24 and above read the configuration's locale list; older versions wrap
                    // the single configuration.locale.
                    if (Build.VERSION.SDK_INT >= 24) {
                        LocaleList list = k0.h0.c.a(configuration);
                        systemLocales = new k0.h0.e(new k0.h0.h(list));
                    } else {
                        systemLocales = k0.h0.e.a(configuration.locale);
                    }
                    // The first system locale, mapped through Language, is the fallback when the
                    // saved or the selected language is null.
                    Locale locale = Language.fromLocale(systemLocales.a_4.get(0)).locale;

                    Locale modelLocale = (model != null) ? model.locale : locale;
                    Locale updatedLocale = (updatedLanguage != null) ? updatedLanguage.locale : locale;
                    boolean sameLocale = true;

                    // Two null locales count as the same and one null counts as different;
                    // otherwise both language and country must match, e.g. en-US against en-GB
                    // differs by country and is applied.
                    if (modelLocale != null || updatedLocale != null) {
                        sameLocale = modelLocale != null && updatedLocale != null && StringUtils.equalsNullSafe(modelLocale.getLanguage(), updatedLocale.getLanguage());

                        if (sameLocale) {
                            sameLocale = StringUtils.equalsNullSafe(modelLocale.getCountry(), updatedLocale.getCountry());
                        }
                    }

                    // Only a real locale change updates the activity resources and attaches an
                    // ErrorMarker to the dispatcher.
                    if (!sameLocale) {
                        view.activity.applyLocale(view.activity.getResources(), updatedLocale);
                        metadata.attach(new ErrorMarker());
                    }

                    SettingsModel model2 = (SettingsModel) state.createInstance();
                    Credentials state2 = model2.settings;
                    // The choice is stored as its locale's language tag, or null when nothing is
                    // selected, on the createInstance() model, which is what the save task
                    // submits.
                    state2.setLanguage((updatedLanguage != null) ? updatedLanguage.locale.toLanguageTag() : null);
                    GeneralSettingsController controller = (GeneralSettingsController) view.controller.getOwner();
                    view.showProgress();
                    DataPresenter presenter = controller;
                    presenter.submitTask("save", model2, new SaveTask(controller, state2, 0)).then(new OrderTypeSettingsCallback(view));
                    return;
                }
                return;
            }
            case 16: {
                SymbolSettingsView view = (SymbolSettingsView) target;
                View target = (View) value;
                int requestCode = SymbolSettingsView.DEFAULT_INDEX;
                if (view.isReady()) {
                    FragmentHost fragment = view.controller;
                    PushSettingsState state = (PushSettingsState) fragment.entry;
                    PushSettingsController controller = (PushSettingsController) fragment.getOwner();
                    PushSettingsState model = (PushSettingsState) state.createInstance();
                    AlertSettings state2 = model.pushSettings;
                    ArrayList list = (view.adapter.items);
                    int i = 0;

                    // Each adapter row writes its enabled flag for its kind into the new model's
                    // push settings before the modify task runs with BatchTask kind 4.
                    for(int size = list.size(); i < size; ++i) {
                        Object item = list.get(i);
                        Setting setting = (Setting) item;
                        state2.getTypes().setPrivilege(setting.kind, setting.enabled);
                    }

                    view.showProgress();
                    PushSettingsController controller2 = controller;
                    DataPresenter presenter = controller2;
                    presenter.submitTask("modify", model, new BatchTask(controller2, model, 4)).then(new SymbolSettingsCallback(view, model));
                    return;
                }
                return;
            }
            case 17: {
                OrderToggleFragment fragment = (OrderToggleFragment) target;
                View target = (View) value;
                int requestCode = OrderToggleFragment.DEFAULT_STATE;
                // Applies the red-up, green-down colour scheme.
                fragment.applyState(ColorScheme.REDUP_GREENDOWN);
                return;
            }
            default: {
                NotificationSettingsView view = (NotificationSettingsView) target;
                View target = (View) value;
                int requestCode = NotificationSettingsView.DEFAULT_INDEX;
                if (view.isReady()) {
                    FragmentHost fragment = view.controller;
                    SoundSettingsState state = (SoundSettingsState) fragment.entry;
                    SoundController controller = (SoundController) fragment.getOwner();
                    // Sound flags start from a value created from the current settings and then
                    // take one bit per toggle, in the order 1, 16, 128, 4, 8, 2 for toggles one to
                    // six; e.g. with only the third toggle checked, bit 128 is set.
                    OrderFlags state2 = state.group.batch.getSound().create();
                    state2.setBit1(view.firstToggle.isChecked());
                    state2.setBit16(view.secondToggle.isChecked());
                    state2.setBit128(view.thirdToggle.isChecked());
                    state2.setBit4(view.fourthToggle.isChecked());
                    state2.setBit8(view.fifthToggle.isChecked());
                    state2.setBit2(view.sixthToggle.isChecked());
                    // The flags go into the createInstance() model's batch, which is then saved
                    // with GeneralBackListener as the callback.
                    SoundSettingsState model = (SoundSettingsState) state.createInstance();
                    view.showProgress();
                    app.order2.OrderSettings soundSettings = model.group.batch;
                    soundSettings.setSound(state2);
                    controller.saveWithCallback(model, soundSettings).then(new GeneralBackListener(view));
                    return;
                }
                return;
            }
        }
    }

}
