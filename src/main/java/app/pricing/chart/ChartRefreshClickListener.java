/*
 * Handles clicks chosen by the action code, and each branch runs only when the fragment is ready.
 * Action 0 flips the favorite flag on the state's settings position. It then saves every position
 * through the chart controller, reapplies the state and sends a REFRESH. Any other action shows
 * the indicator settings view.
 */
package app.pricing.chart;

import android.view.View;

import java.util.ArrayList;

import app.collect.ArrayMapBase;
import app.collect.LinkedIntMap;
import app.order2.Position;
import app.data.DataPresenter;
import app.types.Consumer2;
import app.settings.ui.IndicatorSettingView;
import app.state.LifecycleEvent;

public final class ChartRefreshClickListener implements Consumer2 {

    public final int action;
    public final TradeFragment fragment;

    public ChartRefreshClickListener(TradeFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void accept(Object o) {
        TradeFragment fragment = this.fragment;
        View view = (View) o;
        switch (action) {
            case 0: {
                if (fragment.isReady()) {
                    final DataPresenter controller = (PricingChartController) fragment.controller.getOwner();
                    final PricingChartState state = ((PricingChartState) fragment.controller.entry).getState();
                    final Position settings = state.getSettings();
                    // A state without a settings position is still saved and refreshed; only the
                    // flip is skipped.
                    if (settings != null) {
                        settings.setFavorite(!settings.isFavorite());
                    }
                    LinkedIntMap<Position> ordersMap = state.positions;
                    java.util.Collection<Position> values = ordersMap.new ValueCollection();
                    // The save's result is not awaited here, unlike in ChartDataListener, which
                    // chains a RefreshCallback. The state is reapplied and refreshed straight
                    // away.
                    controller.save(state, new ArrayList<>(values));
                    fragment.setState(state, true);
                    fragment.refresh(LifecycleEvent.REFRESH);
                }
                break;
            }
            default: {
                if (fragment.isReady()) {
                    fragment.showOnUiThread(IndicatorSettingView.INDICATOR_VIEW_KEY, null);
                }
            }
        }
    }

}
