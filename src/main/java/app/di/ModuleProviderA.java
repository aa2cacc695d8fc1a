package app.di;

import app.pricing.chart.PricingChartController;
import app.pricing.chart.QuotationController;
import app.screens.UtilityMenuController;
import app.settings.ui.AboutController;
import app.settings.ui.ExceedController;
import app.settings.ui.SettingController;
import app.trading.TradeController;
import app.trading.TradingHistoryController;

public final class ModuleProviderA implements k0.nf.c {
    public final int id;
    public final ComponentModule module;

    public ModuleProviderA(ComponentModule module, int id) {
        this.id = id;
        this.module = module;
    }

    @Override
    public final Object get() {
        switch (this.id) {
            case 0:
                {
                    AboutController about = module.createTaskQueue();
                    k0.nf.b.b(about);
                    return about;
                }
            case 1:
                {
                    PricingChartController pricingChart = module.createCache();
                    k0.nf.b.b(pricingChart);
                    return pricingChart;
                }
            case 2:
                {
                    TradingHistoryController tradingHistory = module.createHandler();
                    k0.nf.b.b(tradingHistory);
                    return tradingHistory;
                }
            case 3:
                {
                    UtilityMenuController utilityMenu = module.createFileStore();
                    k0.nf.b.b(utilityMenu);
                    return utilityMenu;
                }
            case 4:
                {
                    QuotationController quotation = module.createCodec();
                    k0.nf.b.b(quotation);
                    return quotation;
                }
            case 5:
                {
                    SettingController setting = module.createSocket();
                    k0.nf.b.b(setting);
                    return setting;
                }
            case 6:
                {
                    ExceedController exceed = module.createReader();
                    k0.nf.b.b(exceed);
                    return exceed;
                }
            default:
                {
                    TradeController trade = module.createCallbacks();
                    k0.nf.b.b(trade);
                    return trade;
                }
        }
    }
}
