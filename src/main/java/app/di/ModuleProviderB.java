package app.di;

import app.customer.login.CustomerAccessController;
import app.settings.ui.ConfirmSettingController;
import app.settings.ui.IndicatorSettingController;
import app.settings.ui.PasswordController;
import app.settings.ui.QuotesSettingController;
import app.settings.ui.SoundController;
import app.settings.ui.SymbolSettingsController;
import app.settings.ui.TradesController;

public final class ModuleProviderB implements k0.nf.c {
    public final int id;
    public final ComponentModule module;

    public ModuleProviderB(ComponentModule module, int id) {
        this.id = id;
        this.module = module;
    }

    @Override
    public final Object get() {
        switch (this.id) {
            case 0:
                {
                    CustomerAccessController customerAccess = module.createLogger();
                    k0.nf.b.b(customerAccess);
                    return customerAccess;
                }
            case 1:
                {
                    ConfirmSettingController confirmSetting = module.createWorker();
                    k0.nf.b.b(confirmSetting);
                    return confirmSetting;
                }
            case 2:
                {
                    IndicatorSettingController indicatorSetting = module.createAlarm();
                    k0.nf.b.b(indicatorSetting);
                    return indicatorSetting;
                }
            case 3:
                {
                    PasswordController password = module.createReceiver();
                    k0.nf.b.b(password);
                    return password;
                }
            case 4:
                {
                    QuotesSettingController transformer = module.createTransformer();
                    k0.nf.b.b(transformer);
                    return transformer;
                }
            case 5:
                {
                    SoundController processor = module.createProcessor();
                    k0.nf.b.b(processor);
                    return processor;
                }
            case 6:
                {
                    SymbolSettingsController taskTimer = module.createTaskTimer();
                    k0.nf.b.b(taskTimer);
                    return taskTimer;
                }
            default:
                {
                    TradesController trades = module.createSettingsStore();
                    k0.nf.b.b(trades);
                    return trades;
                }
        }
    }
}
