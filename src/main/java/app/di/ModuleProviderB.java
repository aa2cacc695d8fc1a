/*
 * Maps a fixed id onto eight ComponentModule settings and access controller factories, ids 0 to 6
 * plus a default. Each get call creates a new controller wired to the module's shared executor and
 * cache, and a null result is rejected with NullPointerException. The case numbers are the
 * contract with whoever builds these providers.
 */
package app.di;

import app.customer.login.CustomerAccessController;
import app.settings.ui.ConfirmSettingController;
import app.settings.ui.IndicatorSettingController;
import app.settings.ui.PasswordController;
import app.settings.ui.QuotesSettingController;
import app.settings.ui.SoundController;
import app.settings.ui.SymbolSettingsController;
import app.settings.ui.TradesController;

public final class ModuleProviderB implements dagger.internal.Provider {
    /**
     * Set once at construction. For example, id 6 yields a SymbolSettingsController through
     * createTaskTimer, while 7 or any other id outside 0 to 6 yields a TradesController.
     */
    public final int id;
    public final ComponentModule module;

    public ModuleProviderB(ComponentModule module, int id) {
        this.id = id;
        this.module = module;
    }

    @Override
    public final Object get() {
        // Branch names follow the module's factory method names, not the controller types, for
        // example createTransformer builds the QuotesSettingController.
        switch (this.id) {
            case 0:
                {
                    CustomerAccessController customerAccess = module.createLogger();
                    dagger.internal.Preconditions.checkNotNullFromProvides(customerAccess);
                    return customerAccess;
                }
            case 1:
                {
                    ConfirmSettingController confirmSetting = module.createWorker();
                    dagger.internal.Preconditions.checkNotNullFromProvides(confirmSetting);
                    return confirmSetting;
                }
            case 2:
                {
                    IndicatorSettingController indicatorSetting = module.createAlarm();
                    dagger.internal.Preconditions.checkNotNullFromProvides(indicatorSetting);
                    return indicatorSetting;
                }
            case 3:
                {
                    PasswordController password = module.createReceiver();
                    dagger.internal.Preconditions.checkNotNullFromProvides(password);
                    return password;
                }
            case 4:
                {
                    QuotesSettingController transformer = module.createTransformer();
                    dagger.internal.Preconditions.checkNotNullFromProvides(transformer);
                    return transformer;
                }
            case 5:
                {
                    SoundController processor = module.createProcessor();
                    dagger.internal.Preconditions.checkNotNullFromProvides(processor);
                    return processor;
                }
            case 6:
                {
                    SymbolSettingsController taskTimer = module.createTaskTimer();
                    dagger.internal.Preconditions.checkNotNullFromProvides(taskTimer);
                    return taskTimer;
                }
            // This catches every unmatched id, so an id that is out of range quietly returns a
            // TradesController.
            default:
                {
                    TradesController trades = module.createSettingsStore();
                    dagger.internal.Preconditions.checkNotNullFromProvides(trades);
                    return trades;
                }
        }
    }
}
