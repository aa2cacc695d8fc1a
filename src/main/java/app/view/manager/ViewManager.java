/*
 * Creates and shows the main activity's screens. A shared two-key table holds per-screen settings.
 * The constructor seeds built-in classes into it, and onStart adds entries from a bundled JSON
 * catalog, then registers for request changes and starts the widget manager; onTerminate undoes
 * both. openView gets a screen from createView, which reuses one from cachedViews or builds one
 * through instantiate2. It then puts the screen into its header slot, commits fragment work
 * through a FragmentTransactionHolder and updates the status bar colour. onChanged forwards
 * request changes to the active and cached screens.
 */
package app.view.manager;

import android.view.Window;

import com.aysonsoftware.trader.ats.R;

import java.util.concurrent.ConcurrentHashMap;

import java.util.Collection;
import java.util.HashSet;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import app.activity.base.MainActivity;
import app.cache.TwoKeyCache;
import app.system.ComponentFactory;
import app.config2.Analytics;
import app.customer.login.CustomerAccessView;
import app.customer.login.CustomerAccountView;
import app.customer.login.CustomerReportView;
import app.customer.login.LoginView;
import app.customer.login.PerformancesViewController;
import app.events.Dispatcher;
import app.events.Request;
import app.data.FragmentHost;
import com.google.gson.reflect.TypeToken;
import com.google.gson.Gson;
import app.order.ResultCode;
import app.order.api.Screen;
import app.pricing.chart.PricingChartView;
import app.pricing.chart.QuotationView;
import app.component.AppComponents;
import app.component.AppRegistry;
import app.repo.CursorReader;
import app.res.ResourceUtils;
import app.screens.ControllerBinder;
import app.screens.OrderListController;
import app.screens.OrderQuery;
import app.screens.PanelScreen;
import app.screens.SplashScreen;
import app.screens.TabScreen;
import app.settings.ui.AboutScreen;
import app.settings.ui.ConfirmSettingDialog;
import app.settings.ui.ExceedViewController;
import app.settings.ui.GeneralSettingsPage;
import app.settings.ui.IndicatorSettingView;
import app.settings.ui.LotSettingView;
import app.settings.ui.PasswordViewController;
import app.settings.ui.PushSettingsPage;
import app.settings.ui.QuotesSettingView;
import app.settings.ui.SearchSettingView;
import app.settings.ui.SettingPresenter;
import app.settings.ui.SoundSettingsController;
import app.settings.ui.TpslSettingView;
import app.settings.ui.TradesSettingView;
import app.state.ClientType;
import app.state.Header;
import app.state.StateHolder;
import k0.thread.CopyUtils;
import k0.thread.ExceptionUtils;
import k0.thread.MapUtils;
import k0.thread.NumberUtils;
import k0.thread.StringUtils;
import app.trading.CashflowView;
import app.trading.HistoryView;
import app.trading.SubscriptionView;
import app.trading.TradeView;
import app.types.BaseRenderer;
import app.ui.util.ActivityUtils;
import trading.api.TradeService;
import app.logging.Logger2;
import app.logging.LoggerFactory;
import app.status.ErrorCode;
import app.concurrent.Promise;

public final class ViewManager extends BaseRenderer implements Screen.Child, Request.Listener {
    public static final Logger2 LOG = LoggerFactory.getLogger(ViewManager.class);
    public final MainActivity host;
    public final app.logging.Logger2 viewLog;
    public final WidgetManager widgetManager;

    protected CursorReader resources;
    /**
     * Keyed by the key passed to createView. A screen is kept only when its "cacheable" value
     * resolves true, and a hit skips instantiation and setup.
     */
    public final ConcurrentHashMap cachedViews;
    /**
     * Maps each Header.ScreenSlot to the screen now shown there, so each slot holds at most one
     * screen.
     */
    public final ConcurrentHashMap activeViews;
    protected Gson jsonParser;
    /**
     * This is the same static object as ViewCatalog.cache, so its settings are shared by every
     * ViewManager and outlive this one.
     */
    public final TwoKeyCache<Screen.Named, String, Object> configCache = ViewCatalog.cache;

    protected TradeService navigator;
    protected Dispatcher listeners;


    /**
     * Collaborators are read from AppRegistry.components, so the registry must be filled first.
     * These seeds set only "class", and instantiate2 returns null for any key whose provider is
     * neither NATIVE nor WEB.
     */
    public ViewManager(final MainActivity host) {
        cachedViews = MapUtils.newConcurrentMap(32);
        activeViews = MapUtils.newConcurrentMap(32);
        enabled = false;
        viewLog = app.logging.LoggerFactory.create("view.manager");
        this.host = host;
        this.widgetManager = new WidgetManager(host);
        AppComponents components = AppRegistry.components;
        jsonParser = components.jsonParser.get();
        listeners = components.dispatcher.get();
        navigator = components.tradeService.get();
        resources = components.resourceReader.get();
        // built-in views, possibly extended by the bundled catalog in setup()
        configCache.put(TabScreen.screenId, "class", TabScreen.class);
        configCache.put(LotSettingView.VIEW_ID, "class", LotSettingView.class);
        configCache.put(TpslSettingView.TPSL_VIEW_KEY, "class", TpslSettingView.class);
        configCache.put(PanelScreen.VIEW_KEY, "class", PanelScreen.class);
        configCache.put(PushSettingsPage.PUSH_SETTINGS_KEY, "class", PushSettingsPage.class);
        configCache.put(SoundSettingsController.SOUND_VIEW_KEY, "class", SoundSettingsController.class);
        configCache.put(PricingChartView.VIEW_ID, "class", PricingChartView.class);
        configCache.put(LoginView.VIEW_ID, "class", LoginView.class);
        configCache.put(TradeView.TRADE_VIEW_KEY, "class", TradeView.class);
        configCache.put(AboutScreen.ABOUT_KEY, "class", AboutScreen.class);
        configCache.put(ExceedViewController.VIEW_ID, "class", ExceedViewController.class);
        configCache.put(SplashScreen.screenId, "class", SplashScreen.class);
        configCache.put(SearchSettingView.VIEW_ID, "class", SearchSettingView.class);
        configCache.put(QuotesSettingView.QUOTES_VIEW_KEY, "class", QuotesSettingView.class);
        configCache.put(TradesSettingView.VIEW_ID, "class", TradesSettingView.class);
        configCache.put(CustomerAccessView.VIEW_KEY, "class", CustomerAccessView.class);
        configCache.put(CustomerReportView.VIEW_KEY, "class", CustomerReportView.class);
        configCache.put(CustomerAccountView.VIEW_KEY, "class", CustomerAccountView.class);
        configCache.put(GeneralSettingsPage.GENERAL_SETTINGS_KEY, "class", GeneralSettingsPage.class);
        configCache.put(SettingPresenter.VIEW_ID, "class", SettingPresenter.class);
        configCache.put(ConfirmSettingDialog.CONFIRM_KEY, "class", ConfirmSettingDialog.class);
        configCache.put(HistoryView.HISTORY_VIEW_KEY, "class", HistoryView.class);
        configCache.put(PasswordViewController.VIEW_ID, "class", PasswordViewController.class);
        configCache.put(CashflowView.VIEW_KEY, "class", CashflowView.class);
        configCache.put(IndicatorSettingView.INDICATOR_VIEW_KEY, "class", IndicatorSettingView.class);
        configCache.put(QuotationView.VIEW_ID, "class", QuotationView.class);
        configCache.put(PerformancesViewController.VIEW_ID, "class", PerformancesViewController.class);
        configCache.put(SubscriptionView.VIEW_KEY, "class", SubscriptionView.class);
    }

    @Override
    public final void onStart() {
        CursorReader reader = this.resources;
        try {
            // Reads the catalog text from a raw resource and maps it onto ViewCatalog with Gson. A
            // missing or malformed file ends in the catch below.
            String json = reader.getTextAt(R.raw.d);
            Gson parser = this.jsonParser;
            ViewCatalog jsonConfig = (ViewCatalog) parser
                    .fromJson(json, TypeToken.get(ViewCatalog.class));
            for (ViewCatalog.ViewEntry entry : jsonConfig.getEntries()) {
                Screen.Named key = ViewKeys.intern(entry.getId());
                for (Map.Entry<String, String> config : entry.getConfigs().entrySet()) {
                    String subKey = config.getKey();
                    String value = config.getValue();
                    // "class" is loaded with Class.forName. "provider" must match a ClientType
                    // constant name exactly, so "WEB" becomes ClientType.WEB. "attributes" goes
                    // through MapUtils.parseQuery, and any other setting, such as "url", stays a
                    // string. A later value for the same key and setting overwrites the earlier
                    // one, including the built-ins.
                    switch (subKey) {
                        case "class":
                            this.configCache.put(key, subKey, Class.forName(value));
                            break;
                        case "provider":
                            this.configCache.put(key, subKey, Enum.valueOf(ClientType.class, value));
                            break;
                        case "attributes":
                            this.configCache.put(key, subKey, MapUtils.parseQuery(value));
                            break;
                        default:
                            this.configCache.put(key, subKey, value);
                            break;
                    }
                }
            }
        } catch (Throwable t) {
            ErrorCode code = ErrorCode.FAILURE;
            String message = StringUtils.concat3("setup", ":", ExceptionUtils.rootMessage(t));
            viewLog.log(code, message);
        }
        // These two steps sit outside the try, so they run even when the catalog could not be
        // read.
        this.listeners.addListener(this);
        BaseRenderer.start(this.widgetManager);
    }

    @Override
    public final long onTerminate(long timeout, TimeUnit unit) {
        // Deregisters first, in reverse of onStart's order, and passes back whatever
        // BaseRenderer.stop returns for the widget manager.
        this.listeners.removeListener(this);
        return BaseRenderer.stop(this.widgetManager, timeout, unit);
    }

    /**
     * Returns the screen for key, built or cached. viewId is used only for addListener and setup2;
     * openView passes its own key as viewId and its targetKey as key. On a finished host it
     * returns null. On any throw it removes key from cachedViews and returns null.
     */
    public final FragmentHost createView(Screen.Named viewId, Screen.Named key, final app.order.api.Request request, final boolean useCache) {
        ConcurrentHashMap cachedViews = this.cachedViews;
        try {
            if (ActivityUtils.isHostFinishedOrDestroyed(this.host)) {
                return null;
            }
            FragmentHost view = (FragmentHost) cachedViews.get(key);
            // On a hit, a non-null request replaces the stored entry. With a null request the old
            // entry stays, and if that entry is null too, attach throws and the call returns null.
            if (view != null) {
                view.host = this;
                if (request != null) {
                    view.attachEntry(request);
                    view.entry = request;
                }
                view.entry.attach(view);
                view.entry.addListener(viewId);
                new Promise().complete();
                return view;
            }
            FragmentHost instance = instantiate2(key, request);
            // A missing "cacheable" setting counts as false, so such screens are built anew each
            // time. A null instance throws here and ends in the catch.
            if ((Boolean) instance.resolveValue("cacheable", Boolean.FALSE)) {
                // If another thread cached this key first, the new instance is dropped, and the
                // stored screen is rebound and returned with its own entry rather than this call's
                // request.
                FragmentHost source = (FragmentHost) cachedViews.putIfAbsent(key, instance);
                if (source != null) {
                    app.order.api.Request entry = source.entry;
                    source.host = this;
                    if (entry != null) {
                        source.attachEntry(entry);
                        source.entry = entry;
                    }
                    source.entry.attach(source);
                    source.entry.addListener(viewId);
                    new Promise().complete();
                    return source;
                }
            }
            // commit does nothing unless ensureTransaction created a transaction during setup2.
            FragmentTransactionHolder transactionHolder = new FragmentTransactionHolder();
            instance.setup2(this, viewId, instance.entry, transactionHolder, useCache);
            transactionHolder.commit();
            return instance;
        } catch (Throwable t) {
            cachedViews.remove(key);
            Analytics.logException("view.manager", "create(" + viewId + "," + key + ")", t);
            return null;
        }
    }

    /**
     * Returns the screen in the slot, or null. The cast is unchecked, so a wrong T fails with
     * ClassCastException at the caller's assignment.
     */
    public final <T extends Screen> T findByType(Header.ScreenSlot slot)
    {
        return (T) this.activeViews.get(slot);
    }

    /**
     * A NATIVE provider gives a new instance of the "class" setting, made with its no-argument
     * constructor and with request, possibly null, as its entry. A WEB provider gives an
     * OrderListController holding ViewCatalog.defaults(). Any other provider, or none, gives null.
     * A key with no settings throws inside the try and also gives null.
     */
    public final FragmentHost instantiate2(Screen.Named key, app.order.api.Request request) {
        FragmentHost result = null;
        try {
            Map config = (Map) this.configCache.map.get(key);
            ClientType provider = (ClientType) config.get("provider");
            if (ClientType.NATIVE == provider) {
                Class viewClass = (Class) config.get("class");
                result = (FragmentHost) viewClass.newInstance();
                result.entry = request;
                return result;
            }
            if (ClientType.WEB != provider) {
                return null;
            }
            String url = (String) config.get("url");
            OrderListController controller = new OrderListController(key);
            ControllerBinder.setController(controller, AppRegistry.components.webUtilityController.get());
            controller.properties.putAll(ViewCatalog.defaults());
            // from here on a failure still hands back the controller
            result = controller;
            // If "url" or "attributes" are set and request is not an OrderQuery, the casts below
            // throw, and the controller is returned without an entry.
            if (request == null) request = new OrderQuery();
            boolean empty = StringUtils.isEmpty(url);
            if (!empty) ((OrderQuery) request).symbol = url;
            Map attributes = (Map) config.get("attributes");
            empty = MapUtils.isEmptyMap(attributes);
            if (!empty) ((OrderQuery) request).extras.putAll(attributes);
            controller.entry = request;
            return controller;
        } catch (Throwable t) {
            Analytics.logException("view.manager", "instantiate(" + key + ")", t);
            return result;
        }
    }

    /**
     * Places the screen for key in its header slot and returns it. If the slot already shows a
     * screen whose id equals the new key, that screen is returned instead. It returns null when
     * the host is finished, creation fails, the session check fails or anything throws.
     */
    public final <T extends Screen> T openView(Screen.Named key, Screen.Named targetKey, app.order.api.Request request) {
        ConcurrentHashMap activeViews = this.activeViews;
        MainActivity activity = this.host;
        try {
            boolean isDestroyed = ActivityUtils.isHostFinishedOrDestroyed(activity);
            if (isDestroyed) return null;

            FragmentHost newView = createView(key, targetKey, request, false);
            if (newView == null) return null;
            Boolean defaultValue = Boolean.FALSE;
            // When ping_on_open is true, a session must open first. On failure the screen and
            // result go to navigator.subscribe, and null is returned with nothing committed.
            boolean pingOnOpen = ((Boolean) newView.resolveValue("ping_on_open", defaultValue)).booleanValue();
            if (pingOnOpen) {
                ResultCode result = this.navigator.openSession(newView, false, false);
                boolean success = result.isSuccess();
                if (!success) {
                    this.navigator.subscribe(newView, result);
                    return null;
                }
            }
            FragmentTransactionHolder transactionHolder = new FragmentTransactionHolder();

            Header header = newView.getHeader();
            Screen current = (Screen) activeViews.get(header.slot);
            // In this case no transaction is committed and newView is not placed in the slot.
            if ((current != null)
            && (CopyUtils.equalsNullSafe(current.getId(), newView.key))) {
                return (T) current;
            }
            // The old screen is given the same holder, so any work it and the new screen add is
            // committed together below.
            if ((current != null)
            && (current != newView)) {
                current.launch(key, targetKey, transactionHolder);
            }
            newView.create(key, targetKey, transactionHolder);
            transactionHolder.commit();
            // The slot is updated only after the commit, so a throw in create or commit leaves the
            // previous screen registered.
            activeViews.put(header.slot, newView);

            Header.ScreenSlot slot = header.slot;
            boolean isMain = slot == Header.ScreenSlot.MAIN;
            // Opening a screen in any slot other than MAIN calls newSubscription(false) on the
            // main screen, if one is shown.
            if (!isMain) {
                Screen mainScreen = findByType(Header.ScreenSlot.MAIN);
                if (mainScreen != null) {
                    mainScreen.newSubscription(defaultValue);
                }
            }

            // status bar color state, shared through StateHolder.instances
            StateHolder colorValue;
            // A colour of zero skips the update. Otherwise one StateHolder per colour resource is
            // shared through putIfAbsent, and its count field carries the resource id read back
            // below.
            if (ResourceUtils.getColor(R.color.ba) == 0) {
                colorValue = null;
            } else {
                long stateKey = NumberUtils.pack(0, R.color.ba);
                ConcurrentHashMap instances = StateHolder.cache;
                colorValue = (StateHolder) instances.get(stateKey);
                if (colorValue == null) {
                    StateHolder created = new StateHolder();
                    created.count = R.color.ba;
                    Object previous = instances.putIfAbsent(stateKey, created);
                    colorValue = (StateHolder) (previous != null ? previous : created);
                }
            }
            if (colorValue != null) {
                int i = colorValue.count;
                // The host is checked both before and after resolving the colour. If it has
                // finished, the window is left alone and the view is still returned.
                boolean b2 = ActivityUtils.isHostFinishedOrDestroyed(activity);
                if (!b2) {

                    int i2 = ResourceUtils.getColor(i);
                    boolean b3 = ActivityUtils.isHostFinishedOrDestroyed(activity);
                    if (b3) {
                        return (T) newView;
                    }
                    Window window = activity.getWindow();
                    int r4 = window.getStatusBarColor();
                    if (r4 != i2) {
                        window.setStatusBarColor(i2);
                    }
                }
            }
            return (T) newView;
        } catch (Throwable throwable) {
            Analytics.logException("view.manager", "open(" + key + "," + targetKey + ")", throwable);
            return null;
        }
    }

    @Override
    public final String toString() {
        return ComponentFactory.concatThreeStrings(getClass().getSimpleName(), "[", "]");
    }

    /**
     * Each screen is notified once: active screens first, then cached screens whose id was not
     * among them. For example, active A and B with cached B and C notifies A, B and C, each one
     * time.
     */
    @Override
    public final void onChanged(Request request) {
        HashSet<Screen.Named> ids = new HashSet<>(3);
        for (Screen screen : (Collection<Screen>) this.activeViews.values()) {
            ids.add(screen.getId());
            screen.onChanged(request);
        }
        for (Screen screen : (Collection<Screen>) this.cachedViews.values()) {
            if (!ids.contains(screen.getId())) {
                screen.onChanged(request);
            }
        }
    }

    /**
     * Lazily holds one transaction for a single create or open step, tied to the outer manager's
     * host. Both methods lock the holder, so creation and commit do not interleave.
     */
    public final class FragmentTransactionHolder {
        public androidx.fragment.app.a transaction;

        public final synchronized void commit() {
            MainActivity activity = host;
            androidx.fragment.app.a transaction = this.transaction;
            if (transaction == null) {
                return;
            }
            // The commit is skipped when the host is finished or when activity.z().J is set. A
            // transaction whose g flag is set throws IllegalStateException.
            if (!ActivityUtils.isHostFinishedOrDestroyed(activity) && !activity.z().J) {
                if (transaction.g) {
                    throw new IllegalStateException("This transaction is already being added to the back stack");
                }
                transaction.q.z(transaction, true);
            }
        }

        /**
         * Returns the existing transaction, or creates one on activity.z(). While the host is
         * finished it stores and returns null, so callers must accept null, and a later call tries
         * again.
         */
        public final synchronized androidx.fragment.app.l ensureTransaction() {
            MainActivity activity = host;
            androidx.fragment.app.a transaction = this.transaction;
            if (transaction != null) {
                return transaction;
            }
            androidx.fragment.app.a created;
            if (ActivityUtils.isHostFinishedOrDestroyed(activity)) {
                created = null;
            } else {
                created = new androidx.fragment.app.a(activity.z());
            }
            this.transaction = created;
            return created;
        }
    }
}
