package app.action;

import app.adapter.LabeledValue;
import app.concurrent.Promise;
import app.customer.login.PerformancesModel;
import app.customer.login.ReportFragment;
import app.data.DataPresenter;
import app.dialog.ActionItem;
import app.order.HistoryPeriod;
import app.presenter.DialogPresenter;
import app.selector.SelectorView;
import app.settings.ui.ExceedState;
import app.settings.ui.GeneralSettingsFragment;
import app.settings.ui.LotSettingState;
import app.settings.ui.PasswordSubmitListener;
import app.settings.ui.PositionListFragment;
import app.pricing.chart.TradeTabsFragment;
import app.trade.rows.PositionAdapter;
import ui.fragment.ControllerFragment;

/**
 * Selection handler of several views; kind picks the branch and target must be the type that
 * branch casts to. 12: performances period picked; 17: exceed value edited; 18: default lot
 * edited; 19: the password-changed alert closed; 16: a quote row tapped (opens its chart).
 */
public final class ItemSelectAction implements DialogPresenter, SelectorView.OnItemSelectedListener, Promise.Callback,
        PositionAdapter.OnItemSelectListener, app.types.Provider<CharSequence>,
        cn.zaldetec.krampus.mid.app.mvc.main.trading.support.layout.HorizontalScrollViewEx.ScrollListener {
    public final Object target;
    public final int kind;

    public ItemSelectAction(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    /** 3: the order history's header row scrolled; the rows follow it. */
    @Override
    public final void onScrolled(cn.zaldetec.krampus.mid.app.mvc.main.trading.support.layout.HorizontalScrollViewEx view, int x) {
        ((cn.zaldetec.krampus.mid.app.mvc.main.trading.support.layout.OrderListLayout) target).orderAdapter.syncScroll(view, x);
    }

    /** 13: the account header's margin ratio text (target is the ratio, null gives "---%"). */
    @Override
    public final CharSequence get() {
        return app.format2.NumberFormatter.formatPercent((java.math.BigDecimal) target) + "%";
    }

    @Override
    public final void onItemSelected(SelectorView selector, ActionItem item) {
        onResult(item);
    }

    @Override
    public final void onItemSelected(Integer id) {
        onResult(id);
    }

    @Override
    public final void onComplete(Promise promise) {
        onResult(promise.getOrNull());
    }

    @Override
    public final void onResult(Object result) {
        switch (kind) {
            case 12: {
                // A new period is stored in the entry and the screen's data is loaded again for it.
                final ReportFragment fragment = (ReportFragment) target;
                final PerformancesModel model = (PerformancesModel) fragment.controller.entry;
                final HistoryPeriod period = (HistoryPeriod) ((ActionItem) result).value;
                if (period != null && period != model.selectedPeriod) {
                    model.selectedPeriod = period;
                    fragment.controller.newSubscription();
                }
                return;
            }
            case 16: {
                // The quotes page lives in the tab screen's pager; the tab screen opens the chart.
                final ControllerFragment page = (ControllerFragment) target;
                ((TradeTabsFragment) page.controller.fragment).openItem((Integer) result);
                return;
            }
            case 17: {
                final GeneralSettingsFragment fragment = (GeneralSettingsFragment) target;
                final ExceedState state = (ExceedState) fragment.controller.entry;
                final LabeledValue row = (LabeledValue) result;
                state.exceedData.batch.putSuper(row.owner.getId(), row.value);
                ((DataPresenter) fragment.controller.getOwner()).saveWithCallback(state, state.exceedData.batch);
                return;
            }
            case 18: {
                final PositionListFragment fragment = (PositionListFragment) target;
                final LotSettingState state = (LotSettingState) fragment.controller.entry;
                final LabeledValue row = (LabeledValue) result;
                state.lotInfo.batch.putLot(row.owner.getId(), row.value);
                ((DataPresenter) fragment.controller.getOwner()).saveWithCallback(state, state.lotInfo.batch);
                return;
            }
            case 19: {
                // Whatever button closed the alert, the form moves on by its skip mode.
                ((PasswordSubmitListener) target).owner.refreshPasswordState();
                return;
            }
            default:
        }
    }
}
