/*
 * Holds one dagger Provider per shared service and per screen controller, grouped by those two
 * kinds, with no behaviour of its own. Every field is public and non-final, so the graph is
 * complete only after whoever builds it assigns each one; an unassigned field stays null and
 * calling get() on it throws a NullPointerException. Callers obtain an instance by reading a field
 * and calling get() on its Provider.
 */
package app.component;

import com.google.gson.Gson;

import api.service.EventHandler;
import app.async.AsyncTaskRunner;
import app.customer.login.CustomerAccessController;
import app.customer.login.CustomerAccountController;
import app.customer.login.CustomerReportController;
import app.customer.login.LoginController;
import app.customer.login.PerformancesController;
import app.events.Dispatcher;
import app.image.ImageManager;
import app.pricing.chart.PricingChartController;
import app.pricing.chart.QuotationController;
import app.repo.AppService;
import app.repo.AppStorage;
import app.repo.CursorReader;
import app.repo.DataStore;
import app.screens.SplashController;
import app.screens.TabController;
import app.screens.UtilityMenuController;
import app.screens.WebUtilityController;
import app.service.AuthService;
import app.service.Reload;
import app.service.RequestFactory;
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
import app.settings.ui.TpslSettingsController;
import app.settings.ui.TradesController;
import app.trade.TradingApi;
import app.trading.CashflowController;
import app.trading.SubscriptionController;
import app.trading.TradeController;
import app.trading.TradingHistoryController;
import chart.style.ChartStyle;
import dagger.internal.Provider;
import k0.api.ApiRegistry;
import okhttp3.OkHttpClient;
import trading.api.AccountSession;
import trading.api.TradeService;
import wiring.CacheManager;

/**
 * The application's object graph, built by hand in MainApplication.onCreate: one scoped provider
 * per singleton service and per screen controller.
 */
public final class AppComponents {
    // services
    public Provider<Dispatcher> dispatcher;
    public Provider<OkHttpClient> httpClient;
    public Provider<Gson> jsonParser;
    public Provider<ApiRegistry> apiRegistry;
    public Provider<AuthService> authService;
    public Provider<RequestFactory> requestFactory;
    /**
     * Provides a Reload instance; the field name and the type differ, so search by type when
     * tracing who uses it.
     */
    public Provider<Reload> pricingFeed;
    /**
     * Provides the EventHandler from the api.service package, under a name that does not match the
     * type.
     */
    public Provider<EventHandler> marketService;
    /**
     * Provides TradingApi from app.trade, distinct from the TradeService held in tradeService
     * below.
     */
    public Provider<TradingApi> tradingService;
    public Provider<CacheManager> cacheManager;
    public Provider<TradeService> tradeService;
    public Provider<AppStorage> appStorage;
    /**
     * Provides a CursorReader from app.repo, alongside AppStorage, AppService and DataStore from
     * the same package.
     */
    public Provider<CursorReader> resourceReader;
    public Provider<AppService> appService;
    public Provider<DataStore> dataStore;
    public Provider<ImageManager> imageManager;
    public Provider<AccountSession> accountSession;
    public Provider<AsyncTaskRunner> asyncRunner;
    /**
     * Provides the ChartStyle from chart.style; the field name does not follow the type.
     */
    public Provider<ChartStyle> stateStore;
    // screen controllers
    public Provider<AboutController> aboutController;
    /**
     * Provides PricingChartController; QuotationController from the same package has its own
     * field.
     */
    public Provider<PricingChartController> chartController;
    public Provider<TradingHistoryController> historyController;
    public Provider<UtilityMenuController> utilityMenuController;
    public Provider<QuotationController> quotationController;
    public Provider<SettingController> settingController;
    public Provider<ExceedController> exceedController;
    public Provider<TradeController> tradeController;
    /**
     * Provides CustomerAccessController, one of the app.customer.login controllers held in this
     * group.
     */
    public Provider<CustomerAccessController> accessController;
    public Provider<ConfirmSettingController> confirmSettingController;
    public Provider<IndicatorSettingController> indicatorController;
    public Provider<PasswordController> passwordController;
    public Provider<QuotesSettingController> quotesController;
    public Provider<SoundController> soundController;
    public Provider<TradesController> tradesController;
    public Provider<CustomerAccountController> accountController;
    public Provider<LoginController> loginController;
    public Provider<PerformancesController> performancesController;
    public Provider<CustomerReportController> reportController;
    public Provider<SplashController> splashController;
    public Provider<TabController> tabController;
    public Provider<WebUtilityController> webUtilityController;
    public Provider<CashflowController> cashflowController;
    /**
     * Provides GeneralSettingsController; this field and pushPresenter are named presenter though
     * their types are controllers.
     */
    public Provider<GeneralSettingsController> generalPresenter;
    public Provider<LotSettingController> lotSettingController;
    public Provider<PushSettingsController> pushPresenter;
    public Provider<SearchSettingController> searchSettingController;
    public Provider<SubscriptionController> subscriptionController;
    /**
     * Provides TpslSettingsController, the last of the app.settings.ui controllers.
     */
    public Provider<TpslSettingsController> tpslSettings;
}
