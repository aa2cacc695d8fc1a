package app.di;

import app.async.AsyncTaskRunner;
import app.customer.login.CustomerAccountController;
import app.customer.login.CustomerReportController;
import app.customer.login.LoginController;
import app.customer.login.PerformancesController;
import app.screens.SplashController;
import app.screens.TabController;
import app.screens.WebUtilityController;

public final class ModuleProviderC implements k0.nf.c {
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
                    k0.nf.b.b(customerAccount);
                    return customerAccount;
                }
            case 1:
                {
                    AsyncTaskRunner eventBus = module.getEventBus();
                    k0.nf.b.b(eventBus);
                    return eventBus;
                }
            case 2:
                {
                    LoginController login = module.createLocks();
                    k0.nf.b.b(login);
                    return login;
                }
            case 3:
                {
                    PerformancesController performances = module.createBroadcast();
                    k0.nf.b.b(performances);
                    return performances;
                }
            case 4:
                {
                    CustomerReportController customerReport = module.createPolicy();
                    k0.nf.b.b(customerReport);
                    return customerReport;
                }
            case 5:
                {
                    SplashController splash = module.createBuffer();
                    k0.nf.b.b(splash);
                    return splash;
                }
            case 6:
                {
                    TabController tab = module.createMetrics();
                    k0.nf.b.b(tab);
                    return tab;
                }
            default:
                {
                    WebUtilityController webUtility = module.createCookieJar();
                    k0.nf.b.b(webUtility);
                    return webUtility;
                }
        }
    }
}
