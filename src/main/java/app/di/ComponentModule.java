/*
 * Builds the screen and settings controllers, making a new one on each call. Every create method
 * passes its controller to configureComponentBase, which gives it the module's two long-lived
 * objects. As a result, all controllers built by one module share the same executor and the same
 * cache. The four ModuleProvider classes map their ids onto these methods.
 */
package app.di;

import app.async.AsyncTaskRunner;
import app.customer.login.CustomerAccessController;
import app.customer.login.CustomerAccountController;
import app.customer.login.CustomerReportController;
import app.customer.login.LoginController;
import app.customer.login.PerformancesController;
import app.data.DataPresenter;
import app.pricing.chart.PricingChartController;
import app.pricing.chart.QuotationController;
import app.scheduler.SchedulerController;
import app.screens.SplashController;
import app.screens.TabController;
import app.screens.UtilityMenuController;
import app.screens.WebUtilityController;
import app.settings.ui.AboutController;
import app.settings.ui.ConfirmSettingController;
import app.settings.ui.ExceedController;
import app.settings.ui.GeneralSettingsController;
import app.settings.ui.IndicatorSettingController;
import app.settings.ui.LotSettingController;
import app.settings.ui.PasswordController;
import app.settings.ui.PushSettingsController;
import app.settings.ui.QuotesSettingController;
import app.settings.ui.SearchSettingController;
import app.settings.ui.SettingController;
import app.settings.ui.SoundController;
import app.settings.ui.SymbolSettingsController;
import app.settings.ui.TpslSettingsController;
import app.settings.ui.TradesController;
import chart.style.ChartStyle;
import app.timing.TimingController;
import app.trading.CashflowController;
import app.trading.SubscriptionController;
import app.trading.TradeController;
import app.trading.TradingHistoryController;
import app.types.BaseRenderer;

public final class ComponentModule {
    /**
     * Created once per module and set as the executor of every controller; getEventBus returns
     * this same object.
     */
    public final TimingController eventBus = new TimingController();
    /**
     * Created once per module and shared as each controller's cache; getStateStore returns it
     * typed as ChartStyle.
     */
    public final SchedulerController stateStore = new SchedulerController();

    /**
     * ModuleProviderB returns this for id 6.
     */
    public SymbolSettingsController createTaskTimer() {
        SymbolSettingsController controller = new SymbolSettingsController();
        configureComponentBase(controller);
        return controller;
    }

    /**
     * ModuleProviderC returns this for id 6.
     */
    public TabController createMetrics() {
        TabController controller = new TabController();
        configureComponentBase(controller);
        return controller;
    }

    /**
     * ModuleProviderD returns this for any id outside 0 to 5.
     */
    public TpslSettingsController createSession() {
        TpslSettingsController controller = new TpslSettingsController();
        configureComponentBase(controller);
        return controller;
    }

    /**
     * ModuleProviderA returns this for any id outside 0 to 6.
     */
    public TradeController createCallbacks() {
        TradeController controller = new TradeController();
        configureComponentBase(controller);
        return controller;
    }

    /**
     * ModuleProviderB returns this for any id outside 0 to 6.
     */
    public TradesController createSettingsStore() {
        TradesController controller = new TradesController();
        configureComponentBase(controller);
        return controller;
    }

    /**
     * ModuleProviderC returns this for any id outside 0 to 6.
     */
    public WebUtilityController createCookieJar() {
        WebUtilityController controller = new WebUtilityController();
        configureComponentBase(controller);
        return controller;
    }

    /**
     * Wires in the shared executor and cache and clears enabled, and only then calls
     * BaseRenderer.start, so start sees a fully wired, disabled controller; every create method
     * here ends with this call.
     */
    public final void configureComponentBase(DataPresenter componentBase) {
        componentBase.executor = eventBus;
        componentBase.enabled = false;
        componentBase.cache = stateStore;
        BaseRenderer.start(componentBase);
    }

    /**
     * ModuleProviderA returns this for id 0.
     */
    public AboutController createTaskQueue() {
        AboutController controller = new AboutController();
        configureComponentBase(controller);
        return controller;
    }

    /**
     * ModuleProviderB returns this for id 0.
     */
    public CustomerAccessController createLogger() {
        CustomerAccessController controller = new CustomerAccessController();
        configureComponentBase(controller);
        return controller;
    }

    /**
     * ModuleProviderC returns this for id 0.
     */
    public CustomerAccountController createClock() {
        CustomerAccountController controller = new CustomerAccountController();
        configureComponentBase(controller);
        return controller;
    }

    /**
     * ModuleProviderD returns this for id 0.
     */
    public CashflowController createDispatcher() {
        CashflowController controller = new CashflowController();
        configureComponentBase(controller);
        return controller;
    }

    /**
     * ModuleProviderA returns this for id 1.
     */
    public PricingChartController createCache() {
        PricingChartController controller = new PricingChartController();
        configureComponentBase(controller);
        return controller;
    }

    /**
     * ModuleProviderB returns this for id 1.
     */
    public ConfirmSettingController createWorker() {
        ConfirmSettingController controller = new ConfirmSettingController();
        configureComponentBase(controller);
        return controller;
    }

    /**
     * ModuleProviderD returns this for id 1.
     */
    public GeneralSettingsController createTimerSource() {
        GeneralSettingsController controller = new GeneralSettingsController();
        configureComponentBase(controller);
        return controller;
    }

    /**
     * ModuleProviderA returns this for id 2.
     */
    public TradingHistoryController createHandler() {
        TradingHistoryController controller = new TradingHistoryController();
        configureComponentBase(controller);
        return controller;
    }

    /**
     * ModuleProviderB returns this for id 2.
     */
    public IndicatorSettingController createAlarm() {
        IndicatorSettingController controller = new IndicatorSettingController();
        configureComponentBase(controller);
        return controller;
    }

    /**
     * ModuleProviderC returns this for id 2.
     */
    public LoginController createLocks() {
        LoginController controller = new LoginController();
        configureComponentBase(controller);
        return controller;
    }

    /**
     * ModuleProviderD returns this for id 2.
     */
    public LotSettingController createScheduler() {
        LotSettingController controller = new LotSettingController();
        configureComponentBase(controller);
        return controller;
    }

    /**
     * ModuleProviderA returns this for id 3.
     */
    public UtilityMenuController createFileStore() {
        UtilityMenuController controller = new UtilityMenuController();
        configureComponentBase(controller);
        return controller;
    }

    /**
     * ModuleProviderB returns this for id 3.
     */
    public PasswordController createReceiver() {
        PasswordController controller = new PasswordController();
        configureComponentBase(controller);
        return controller;
    }

    /**
     * ModuleProviderC returns this for id 3.
     */
    public PerformancesController createBroadcast() {
        PerformancesController controller = new PerformancesController();
        configureComponentBase(controller);
        return controller;
    }

    /**
     * ModuleProviderD returns this for id 3.
     */
    public PushSettingsController createPipeline() {
        PushSettingsController controller = new PushSettingsController();
        configureComponentBase(controller);
        return controller;
    }

    /**
     * ModuleProviderA returns this for id 4.
     */
    public QuotationController createCodec() {
        QuotationController controller = new QuotationController();
        configureComponentBase(controller);
        return controller;
    }

    /**
     * ModuleProviderB returns this for id 4.
     */
    public QuotesSettingController createTransformer() {
        QuotesSettingController controller = new QuotesSettingController();
        configureComponentBase(controller);
        return controller;
    }

    /**
     * ModuleProviderC returns this for id 4.
     */
    public CustomerReportController createPolicy() {
        CustomerReportController controller = new CustomerReportController();
        configureComponentBase(controller);
        return controller;
    }

    /**
     * Unlike the create methods, this returns the same shared object on every call;
     * ModuleProviderC uses it for id 1.
     */
    public AsyncTaskRunner getEventBus() {
        return eventBus;
    }

    /**
     * Returns the shared cache field itself, the same object that every controller holds.
     */
    public ChartStyle getStateStore() {
        return stateStore;
    }

    /**
     * ModuleProviderD returns this for id 4.
     */
    public SearchSettingController createChannel() {
        SearchSettingController controller = new SearchSettingController();
        configureComponentBase(controller);
        return controller;
    }

    /**
     * ModuleProviderA returns this for id 5.
     */
    public SettingController createSocket() {
        SettingController controller = new SettingController();
        configureComponentBase(controller);
        return controller;
    }

    /**
     * ModuleProviderB returns this for id 5.
     */
    public SoundController createProcessor() {
        SoundController controller = new SoundController();
        configureComponentBase(controller);
        return controller;
    }

    /**
     * ModuleProviderC returns this for id 5.
     */
    public SplashController createBuffer() {
        SplashController controller = new SplashController();
        configureComponentBase(controller);
        return controller;
    }

    /**
     * ModuleProviderD returns this for id 5.
     */
    public SubscriptionController createEncoder() {
        SubscriptionController controller = new SubscriptionController();
        configureComponentBase(controller);
        return controller;
    }

    /**
     * ModuleProviderA returns this for id 6.
     */
    public ExceedController createReader() {
        ExceedController controller = new ExceedController();
        configureComponentBase(controller);
        return controller;
    }

}
