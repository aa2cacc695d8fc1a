/*
 * Builds the application's dependency graph at startup, keeps the resolved services in fields, and
 * turns process-wide callbacks into marker objects posted on the event dispatcher. onCreate wires
 * the providers into an AppComponents published through AppRegistry. It then reads out the
 * dispatcher, HTTP client, storage, settings, trade service, session reader and API registry,
 * starts a scheduler and queues StartupTask on it. The cancel and network callbacks look up the
 * current BaseActivity's TAB screen and ask the trade service to subscribe it again with a
 * ResultCode. Most callbacks dereference fields that onCreate fills, so they depend on onCreate
 * having run first; exitApp unregisters listeners and ends the process.
 */
package app.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import app.activity.base.ActivityTracker;
import app.activity.base.BaseActivity;
import app.activity.base.MainActivity;
import k0.api.ApiRegistry;
import app.base.BaseApplication;
import app.cache2.Cache;
import app.component.AppComponents;
import app.component.AppRegistry;
import app.component.RegistryBuilder;
import app.config.ConfigEntry;
import app.config.FixedConfigEntry;
import app.crash.CrashHandler;
import app.di.CacheProvider;
import app.di.ClientProvider;
import app.di.ComponentFactory;
import app.di.ExtrasProvider;
import app.di.HttpClientProvider;
import app.di.MessageProvider;
import app.di.ModuleProviderA;
import app.di.ModuleProviderB;
import app.di.ModuleProviderC;
import app.di.ModuleProviderD;
import app.di.NetworkModuleProvider;
import app.di.NotificationProvider;
import app.di.ServiceProvider;
import app.di.ComponentModule;
import app.di.NetworkModule;
import app.download.ApkDownloader;
import app.download.ApkInstallTask;
import app.events.Dispatcher;
import app.time.DateFormats;
import app.logging.Logger2;
import app.logging.LoggerFactory;
import app.order.Language;
import app.order.ResultCode;
import app.order.api.Screen;
import app.repo.AppStorage;
import app.repo.CursorReader;
import app.repo.DataStore;
import result.marker.AckMarker;
import result.marker.CloseMarker;
import result.marker.ErrorMarker;
import result.marker.PingMarker;
import result.marker.ResponseCode;
import app.state.Header;
import app.status.ErrorCode;
import app.callback.ResultCallbacks;
import k0.task.Hasher;
import app.task3.NamedTask;
import app.task3.ScheduledPool;
import app.task3.TaskTiming;
import k0.thread.StringUtils;
import trading.api.TradeService;
import app.ui.util.ActivityUtils;
import chart.style.ChartStyle;
import java.lang.ref.Reference;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;
import okhttp3.OkHttpClient;

/**
 * Implements the ResultCallbacks, ActivityTracker and AppStorage callback interfaces, so one
 * object receives the reports from all three.
 */
public class MainApplication extends BaseApplication implements ResultCallbacks.Callback, ActivityTracker.ActivityListener, AppStorage.Callback {
    public static final org.slf4j.Logger logger = org.slf4j.LoggerFactory.getLogger(MainApplication.class);
    /**
     * Assigned in onCreate before StartupTask is queued, so that task finds it non-null when it
     * reads the scheduler through it; volatile so the write is visible to the scheduler's thread.
     */
    public static volatile MainApplication instance = null;
    public Logger2 metrics;
    protected Dispatcher eventBus;
    protected OkHttpClient networkManager;
    public ActivityTracker activityTracker;
    public ScheduledPool scheduler;
    protected AppStorage storage;
    protected DataStore settings;
    protected TradeService stateHandler;
    protected CursorReader sessionState;
    protected ApiRegistry lifecycle;
    /**
     * Wall-clock milliseconds of the most recent connected event. onNetworkChanged swaps in the
     * current time and compares it with the old value to throttle connection-pool clearing; it
     * starts at 0, so the first connected event always clears.
     */
    public final AtomicLong lastClearTime = new AtomicLong();

    @Override
    public final void onFailure(final Throwable cause) {
        if (cause != null) {
            cause.getMessage();
        }
    }

    @Override
    public final void onCancel(final Throwable cause) {
        if (cause != null) {
            cause.getMessage();
        }
        // The FixedConfigEntry is posted before any screen lookup, so dispatcher listeners are
        // told of the cancel even when no activity or screen is present.
        this.eventBus.resolve(MainApplication.this, new FixedConfigEntry());
        // The cause is mapped to a ResultCode, which is handed to the trade service together with
        // the screen.
        ResultCode code = ResultCode.fromThrowable(cause);
        // getCurrentActivity returns null for anything that is not a BaseActivity, so this cast
        // cannot throw; only the null case needs checking.
        BaseActivity eActivity = (BaseActivity) getCurrentActivity();
        if (eActivity != null) {
            Screen screen = eActivity.findScreen(Header.ScreenSlot.TAB);
            if (screen != null) {
                // When stateHandler is null, the subscribe is skipped instead of throwing.
                TradeService handler = stateHandler;
                if (handler != null) {
                    handler.subscribe(screen, code);
                }
            }
        }
    }

    @Override
    public final void onFinish() {
        // A finished result is announced to dispatcher listeners as a plain ConfigEntry.
        this.eventBus.resolve(MainApplication.this, new ConfigEntry());
    }

    @Override
    public final void onForeground() {
        // Foreground and background are told apart only by the marker type: CloseMarker here,
        // PingMarker in onBackground.
        this.eventBus.resolve(MainApplication.this, new CloseMarker());
        android.os.Process.myPid();
    }

    @Override
    public final void onReceive(final Context context, final Intent intent) {
        ApkDownloader downloader = ApkDownloader.getInstance(context);
        // The extra defaults to -1 when absent, and only positive ids start an install, so a
        // broadcast without an id does nothing.
        long downloadId = intent.getLongExtra("extra_download_id", -1L);
        if (downloadId > 0L) {
            // Each broadcast gets its own single-thread executor; shutdown right after submit
            // still lets the queued install task run, then releases the thread.
            ExecutorService executor = Executors.newSingleThreadExecutor();
            executor.submit(new ApkInstallTask(downloader, downloadId));
            executor.shutdown();
        }
    }

    @Override
    public final void onBackground() {
        this.eventBus.resolve(MainApplication.this, new PingMarker());
        android.os.Process.myPid();
    }

    @Override
    public final void onTrackedDestroyed(Activity activity) {
        // Every tracked destroy is forwarded, and exitApp itself ignores activities other than
        // MainActivity.
        this.exitApp(activity);
    }

    @Override
    public final void onAttach(final Context context) {
        context.getResources().getConfiguration();
        context.getResources().getConfiguration();
        // The stored language setting becomes a Locale, which is applied to the current activity's
        // resources.
        Locale locale = Language.toLocale(settings.getSettings().getLanguage());
        Activity activity = this.getCurrentActivity();
        // The activity is cast and given the locale only when Hasher.isValid accepts it.
        if (Hasher.isValid(activity)) {
            ((BaseActivity) activity).applyLocale(context.getResources(), locale);
        }
        // Error and ack markers are attached after the locale is applied.
        eventBus.attach(new ErrorMarker());
        eventBus.attach(new AckMarker());
    }

    @Override
    public final void onNetworkChanged(final boolean connected) {
        if (connected) {
            long currentTime = System.currentTimeMillis();
            // Example: last clear at 1,000 ms and a connected event at 1,200 gives 200 < 300, so
            // nothing is queued. getAndSet still stores 1,200, so an event at 1,500 gives exactly
            // 300 and clears. Events closer than 300 ms apart therefore keep pushing the window
            // forward. Math.abs keeps a clock that steps backwards from blocking clears.
            if (Math.abs(currentTime - this.lastClearTime.getAndSet(currentTime)) >= 300L) {
                Cache tasks = this.scheduler;
                // The timestamp in the task name gives each clear its own name. SocketCleaner
                // evicts the idle connections in networkManager's pool, so requests after
                // reconnecting open new sockets.
                tasks.submit(new NamedTask("application.clear." + currentTime,
                        new SocketCleaner(this),
                        new TaskTiming(0L, 0L, TimeUnit.MILLISECONDS, false)));
                BaseActivity activity = (BaseActivity) this.getCurrentActivity();
                if (activity != null) {
                    Screen screen = activity.findScreen(Header.ScreenSlot.TAB);
                    // resolveValue is given Boolean.TRUE as its default, so a screen that never
                    // set "recover_on_connected" is subscribed again with CONNECTED.
                    if (screen != null && (Boolean) screen.resolveValue("recover_on_connected", Boolean.TRUE)) {
                        this.stateHandler.subscribe(screen, ResultCode.CONNECTED);
                    }
                }
            }
        }
    }

    /**
     * Only a MainActivity ends the process; any other activity returns here untouched. The steps
     * undo onCreate's registrations, request finish on the UI thread and record the elapsed time.
     * The finally block calls System.exit(0) whether those steps succeed or throw.
     */
    public final void exitApp(Activity activity) {
        if (!(activity instanceof MainActivity)) {
            return;
        }
        final long t2 = System.nanoTime();
        try {
            // Counterpart of the storage.matches(this) call made in onCreate.
            this.storage.isAllowed(MainApplication.this);
            this.lifecycle.removeListener(MainApplication.this);
            // A zero timeout makes this call return without blocking for the registry's work to
            // end.
            this.lifecycle.awaitTermination(0L, TimeUnit.NANOSECONDS);
            Runnable finish = activity::finish;
            // finish is posted to the UI thread only when the activity is not already finishing or
            // destroyed.
            if (!ActivityUtils.isFinishedOrDestroyed(activity)) {
                activity.runOnUiThread(finish);
            }
            long elapsed = System.nanoTime() - t2;
            this.metrics.record(ErrorCode.EXIT, elapsed);
            DateFormats.formatDuration(elapsed);
        } catch (final Throwable any) {
            long elapsed = System.nanoTime() - t2;
            this.metrics.recordError(ErrorCode.INTERNAL_ERROR, "exit", elapsed);
            DateFormats.formatDuration(elapsed);
        } finally {
            System.exit(0);
        }
    }

    /**
     * Needs activityTracker, which onCreate assigns on its last lines. Returns null in three
     * cases: no reference is held, the referent has been cleared, or the referent is not a
     * BaseActivity. Callers can therefore cast a non-null result to BaseActivity.
     */
    public final Activity getCurrentActivity() {
        Reference ref = this.activityTracker.currentActivity;
        Activity activity;
        if (ref == null) {
            activity = null;
        } else {
            activity = (Activity) ref.get();
        }
        if (activity instanceof BaseActivity) {
            return activity;
        }
        return null;
    }

    public final CursorReader getSessionState() {
        return this.sessionState;
    }

    /**
     * Order matters here. The builder's modules are checked before any provider is built, and the
     * component is published before its first get(). The scheduler is started before StartupTask
     * is submitted. The tracker is created last.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        long t2 = System.nanoTime();
        RegistryBuilder builder = new RegistryBuilder(0);
        builder.networkModule = new NetworkModule(this);
        builder.componentModule = new ComponentModule();
        builder.componentFactory = new ComponentFactory(this);
        // Each module is passed to checkBuilderRequirement before any binding is built from it.
        dagger.internal.Preconditions.checkBuilderRequirement(builder.networkModule, NetworkModule.class);
        dagger.internal.Preconditions.checkBuilderRequirement(builder.componentModule, ComponentModule.class);
        dagger.internal.Preconditions.checkBuilderRequirement(builder.componentFactory, ComponentFactory.class);
        NetworkModule networkModule = builder.networkModule;
        ComponentModule componentModule = builder.componentModule;
        ComponentFactory componentFactory = builder.componentFactory;
        AppComponents component = new AppComponents();
        // DoubleCheck.provider wraps each provider so that the first get() builds the object and
        // later calls return that same instance. Nothing is constructed in this block until a
        // get() call.
        component.exceedController = dagger.internal.DoubleCheck.provider(new ModuleProviderA(componentModule, 6));
        component.tradeController = dagger.internal.DoubleCheck.provider(new ModuleProviderA(componentModule, 7));
        component.lotSettingController = dagger.internal.DoubleCheck.provider(new ModuleProviderD(componentModule, 2));
        component.tpslSettings = dagger.internal.DoubleCheck.provider(new ModuleProviderD(componentModule, 6));
        component.performancesController = dagger.internal.DoubleCheck.provider(new ModuleProviderC(componentModule, 3));
        component.pushPresenter = dagger.internal.DoubleCheck.provider(new ModuleProviderD(componentModule, 3));
        component.soundController = dagger.internal.DoubleCheck.provider(new ModuleProviderB(componentModule, 5));
        component.webUtilityController = dagger.internal.DoubleCheck.provider(new ModuleProviderC(componentModule, 7));
        component.asyncRunner = dagger.internal.DoubleCheck.provider(new ModuleProviderC(componentModule, 1));
        component.historyController = dagger.internal.DoubleCheck.provider(new ModuleProviderA(componentModule, 2));
        component.accountController = dagger.internal.DoubleCheck.provider(new ModuleProviderC(componentModule, 0));
        component.tabController = dagger.internal.DoubleCheck.provider(new ModuleProviderC(componentModule, 6));
        component.quotesController = dagger.internal.DoubleCheck.provider(new ModuleProviderB(componentModule, 4));
        component.tradesController = dagger.internal.DoubleCheck.provider(new ModuleProviderB(componentModule, 7));
        component.settingController = dagger.internal.DoubleCheck.provider(new ModuleProviderA(componentModule, 5));
        dagger.internal.DoubleCheck.provider(new ModuleProviderB(componentModule, 6));
        component.searchSettingController = dagger.internal.DoubleCheck.provider(new ModuleProviderD(componentModule, 4));
        component.quotationController = dagger.internal.DoubleCheck.provider(new ModuleProviderA(componentModule, 4));
        component.accessController = dagger.internal.DoubleCheck.provider(new ModuleProviderB(componentModule, 0));
        component.generalPresenter = dagger.internal.DoubleCheck.provider(new ModuleProviderD(componentModule, 1));
        component.splashController = dagger.internal.DoubleCheck.provider(new ModuleProviderC(componentModule, 5));
        component.confirmSettingController = dagger.internal.DoubleCheck.provider(new ModuleProviderB(componentModule, 1));
        component.aboutController = dagger.internal.DoubleCheck.provider(new ModuleProviderA(componentModule, 0));
        component.loginController = dagger.internal.DoubleCheck.provider(new ModuleProviderC(componentModule, 2));
        component.passwordController = dagger.internal.DoubleCheck.provider(new ModuleProviderB(componentModule, 3));
        component.cashflowController = dagger.internal.DoubleCheck.provider(new ModuleProviderD(componentModule, 0));
        component.reportController = dagger.internal.DoubleCheck.provider(new ModuleProviderC(componentModule, 4));
        component.indicatorController = dagger.internal.DoubleCheck.provider(new ModuleProviderB(componentModule, 2));
        component.utilityMenuController = dagger.internal.DoubleCheck.provider(new ModuleProviderA(componentModule, 3));
        component.subscriptionController = dagger.internal.DoubleCheck.provider(new ModuleProviderD(componentModule, 5));
        component.jsonParser = dagger.internal.DoubleCheck.provider(new ClientProvider(networkModule, 0));
        component.dispatcher = dagger.internal.DoubleCheck.provider(new NetworkModuleProvider(networkModule, 0));
        component.tradeService = dagger.internal.DoubleCheck.provider(new CacheProvider(componentFactory, 1));
        component.resourceReader = dagger.internal.DoubleCheck.provider(new MessageProvider(componentFactory, 1));
        component.appStorage = dagger.internal.DoubleCheck.provider(new MessageProvider(componentFactory, 0));
        component.httpClient = dagger.internal.DoubleCheck.provider(new ServiceProvider(networkModule, 0));
        component.cacheManager = dagger.internal.DoubleCheck.provider(new CacheProvider(componentFactory, 0));
        component.dataStore = dagger.internal.DoubleCheck.provider(new NotificationProvider(componentFactory, 1));
        component.apiRegistry = dagger.internal.DoubleCheck.provider(new NetworkModuleProvider(networkModule, 1));
        component.requestFactory = dagger.internal.DoubleCheck.provider(new HttpClientProvider(networkModule, 0));
        component.authService = dagger.internal.DoubleCheck.provider(new ServiceProvider(networkModule, 1));
        component.imageManager = dagger.internal.DoubleCheck.provider(new ExtrasProvider(componentFactory, 0));
        component.chartController = dagger.internal.DoubleCheck.provider(new ModuleProviderA(componentModule, 1));
        component.accountSession = dagger.internal.DoubleCheck.provider(new ExtrasProvider(componentFactory, 1));
        component.appService = dagger.internal.DoubleCheck.provider(new NotificationProvider(componentFactory, 0));
        component.pricingFeed = dagger.internal.DoubleCheck.provider(new ClientProvider(networkModule, 1));
        component.marketService = dagger.internal.DoubleCheck.provider(new HttpClientProvider(networkModule, 1));
        component.tradingService = dagger.internal.DoubleCheck.provider(new NetworkModuleProvider(networkModule, 2));
        // Unlike the other bindings, stateStore comes from a method reference on componentModule
        // rather than from a provider class.
        component.stateStore = dagger.internal.DoubleCheck.provider((dagger.internal.Provider<ChartStyle>) componentModule::getStateStore);
        // Published before the get() calls below, which are the first to construct these objects.
        AppRegistry.components = component;
        // Each get() builds its object on first use and caches it in its DoubleCheck wrapper, so
        // any later get() on these providers returns the instance stored in the fields.
        this.eventBus = component.dispatcher.get();
        this.networkManager = component.httpClient.get();
        this.storage = component.appStorage.get();
        this.settings = component.dataStore.get();
        this.stateHandler = component.tradeService.get();
        this.sessionState = component.resourceReader.get();
        this.lifecycle = component.apiRegistry.get();
        instance = this;
        this.metrics = LoggerFactory.get("application");
        (this.scheduler = new ScheduledPool("application.scheduler")).start();
        TaskTiming timing = new TaskTiming(0L, 0L, TimeUnit.MILLISECONDS, false);
        Cache tasks = this.scheduler;
        // Device, analytics and push setup runs as a scheduler task rather than inline on the
        // thread that calls onCreate.
        tasks.submit(new NamedTask("application.init", new StartupTask(this), timing));
        // Registers this object with storage; exitApp makes the matching isAllowed(this) call.
        this.storage.matches(this);
        // Registered here and removed in exitApp.
        this.lifecycle.addListener(this);
        new CrashHandler(this);
        // Created last, so getCurrentActivity and the callbacks that use it work only after this
        // line.
        this.activityTracker = new ActivityTracker(this, this);
        int mode = StringUtils.ZERO;
        DateFormats.formatDuration(System.nanoTime() - t2);
    }

    @Override
    public final void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // The trim level is wrapped in a ResponseCode and posted, so dispatcher listeners can
        // react to memory pressure.
        this.eventBus.resolve(MainApplication.this, new ResponseCode(level));
    }
}
