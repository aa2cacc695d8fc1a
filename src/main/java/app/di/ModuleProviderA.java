/*
 * Maps a fixed id onto eight ComponentModule controller factories, ids 0 to 6 plus a default. Each
 * get call builds a new controller that shares the module's executor and cache, then checks it for
 * null before returning it. Renumbering the cases changes which controller every holder of a given
 * id receives.
 */
package app.di;

import app.pricing.chart.PricingChartController;
import app.pricing.chart.QuotationController;
import app.screens.UtilityMenuController;
import app.settings.ui.AboutController;
import app.settings.ui.ExceedController;
import app.settings.ui.SettingController;
import app.trading.TradeController;
import app.trading.TradingHistoryController;

public final class ModuleProviderA implements dagger.internal.Provider {
    /**
     * Set once at construction. For example, id 4 yields a QuotationController, while 7, 8 or -1
     * all fall through to the TradeController default.
     */
    public final int id;
    public final ComponentModule module;

    public ModuleProviderA(ComponentModule module, int id) {
        this.id = id;
        this.module = module;
    }

    @Override
    public final Object get() {
        // Dagger's checkNotNullFromProvides in each branch throws NullPointerException if a
        // factory method ever returns null.
        switch (this.id) {
            case 0:
                {
                    AboutController about = module.createTaskQueue();
                    dagger.internal.Preconditions.checkNotNullFromProvides(about);
                    return about;
                }
            case 1:
                {
                    PricingChartController pricingChart = module.createCache();
                    dagger.internal.Preconditions.checkNotNullFromProvides(pricingChart);
                    return pricingChart;
                }
            case 2:
                {
                    TradingHistoryController tradingHistory = module.createHandler();
                    dagger.internal.Preconditions.checkNotNullFromProvides(tradingHistory);
                    return tradingHistory;
                }
            case 3:
                {
                    UtilityMenuController utilityMenu = module.createFileStore();
                    dagger.internal.Preconditions.checkNotNullFromProvides(utilityMenu);
                    return utilityMenu;
                }
            case 4:
                {
                    QuotationController quotation = module.createCodec();
                    dagger.internal.Preconditions.checkNotNullFromProvides(quotation);
                    return quotation;
                }
            case 5:
                {
                    SettingController setting = module.createSocket();
                    dagger.internal.Preconditions.checkNotNullFromProvides(setting);
                    return setting;
                }
            case 6:
                {
                    ExceedController exceed = module.createReader();
                    dagger.internal.Preconditions.checkNotNullFromProvides(exceed);
                    return exceed;
                }
            // Every id outside 0 to 6 ends up here, so an id that is out of range gives a
            // TradeController and raises no error.
            default:
                {
                    TradeController trade = module.createCallbacks();
                    dagger.internal.Preconditions.checkNotNullFromProvides(trade);
                    return trade;
                }
        }
    }
}
