/*
 * Maps a fixed id onto seven ComponentModule controller factories and one shared object. Ids 0 and
 * 2 to 6, plus the default, build a new controller on each get call. Id 1 returns the module's
 * single event bus, so repeated calls for id 1 give the same instance. Null results throw
 * NullPointerException.
 */
package app.di;

import app.async.AsyncTaskRunner;
import app.customer.login.CustomerAccountController;
import app.customer.login.CustomerReportController;
import app.customer.login.LoginController;
import app.customer.login.PerformancesController;
import app.screens.SplashController;
import app.screens.TabController;
import app.screens.WebUtilityController;

public final class ModuleProviderC implements dagger.internal.Provider {
    /**
     * Set once at construction. For example, id 3 yields a PerformancesController, while 9 falls
     * to the WebUtilityController default.
     */
    public final int id;
    public final ComponentModule module;

    public ModuleProviderC(ComponentModule module, int id) {
        this.id = id;
        this.module = module;
    }

    @Override
    public final Object get() {
        switch (this.id) {
            case 0:
                {
                    CustomerAccountController customerAccount = module.createClock();
                    dagger.internal.Preconditions.checkNotNullFromProvides(customerAccount);
                    return customerAccount;
                }
            // The only branch in this class that returns a shared instance, namely the executor
            // already given to every controller.
            case 1:
                {
                    AsyncTaskRunner eventBus = module.getEventBus();
                    dagger.internal.Preconditions.checkNotNullFromProvides(eventBus);
                    return eventBus;
                }
            case 2:
                {
                    LoginController login = module.createLocks();
                    dagger.internal.Preconditions.checkNotNullFromProvides(login);
                    return login;
                }
            case 3:
                {
                    PerformancesController performances = module.createBroadcast();
                    dagger.internal.Preconditions.checkNotNullFromProvides(performances);
                    return performances;
                }
            case 4:
                {
                    CustomerReportController customerReport = module.createPolicy();
                    dagger.internal.Preconditions.checkNotNullFromProvides(customerReport);
                    return customerReport;
                }
            case 5:
                {
                    SplashController splash = module.createBuffer();
                    dagger.internal.Preconditions.checkNotNullFromProvides(splash);
                    return splash;
                }
            case 6:
                {
                    TabController tab = module.createMetrics();
                    dagger.internal.Preconditions.checkNotNullFromProvides(tab);
                    return tab;
                }
            // Reached by any id outside 0 to 6.
            default:
                {
                    WebUtilityController webUtility = module.createCookieJar();
                    dagger.internal.Preconditions.checkNotNullFromProvides(webUtility);
                    return webUtility;
                }
        }
    }
}
