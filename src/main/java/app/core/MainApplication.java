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
import app.di.ComponentBindings;
import app.di.ComponentFactory;
import app.di.ComponentModule;
import app.di.ComponentProviders;
import app.di.ComponentSources;
import app.di.ComponentSuppliers;
import app.di.FactoryBindings;
import app.di.FactoryProviders;
import app.di.FactorySources;
import app.di.FactorySuppliers;
import app.di.NetworkBindings;
import app.di.NetworkModule;
import app.di.NetworkProviders;
import app.di.NetworkSources;
import app.di.NetworkSuppliers;
import app.download.ApkDownloader;
import app.download.ApkInstallTask;
import app.events.Dispatcher;
import app.format.DateFormats;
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
import app.state.Slots;
import app.status.ErrorCode;
import app.system.SystemMonitor;
import k0.task.Hasher;
import app.task3.NamedTask;
import app.task3.ScheduledPool;
import app.task3.TaskTiming;
import k0.thread.StringUtils;
import trading.api.TradeService;
import app.ui.util.ActivityUtils;
import java.lang.ref.Reference;
import java.util.Locale;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;
import okhttp3.OkHttpClient;

/**
 * Process-wide application object. onCreate builds the component graph and publishes this object
 * as instance. Lifecycle, network and memory callbacks are relayed to eventBus as marker objects.
 */
public class MainApplication extends BaseApplication implements SystemMonitor.Callback, ActivityTracker.ActivityListener, AppStorage.Observer {
    public static final org.slf4j.Logger logger = org.slf4j.LoggerFactory.getLogger(MainApplication.class);
    /**
     * Volatile because scheduler threads read it: StartupTask reaches the scheduler through
     * MainApplication.instance.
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
     * Wall-clock millis of the most recent connected event. It starts at 0, so the first connect
     * always passes the 300 ms check.
     */
    public final AtomicLong lastClearTime = new AtomicLong();

    @Override
    public final void onFailure(final Throwable cause) {
        if (cause != null) {
            cause.getMessage();
        }
    }

    /**
     * Posts FixedConfigEntry and then maps the cause to a ResultCode. The code is handed to
     * stateHandler only when a BaseActivity is current, it yields a tab screen, and stateHandler
     * is non-null.
     */
    @Override
    public final void onCancel(final Throwable cause) {
        if (cause != null) {
            cause.getMessage();
        }
        this.eventBus.resolve(MainApplication.this, new FixedConfigEntry());
        ResultCode code = ResultCode.fromThrowable(cause);
        BaseActivity eActivity = (BaseActivity) getCurrentActivity();
        if (eActivity != null) {
            Screen screen = eActivity.createFragment(Slots.ScreenSlot.TAB);
            if (screen != null) {
                TradeService handler = stateHandler;
                if (handler != null) {
                    handler.subscribe(screen, code);
                }
            }
        }
    }

    @Override
    public final void onFinish() {
        this.eventBus.resolve(MainApplication.this, new ConfigEntry());
    }

    @Override
    public final void onForeground() {
        this.eventBus.resolve(MainApplication.this, new CloseMarker());
        android.os.Process.myPid();
    }

    @Override
    public final void onReceive(final Context context, final Intent intent) {
        ApkDownloader downloader = ApkDownloader.getInstance(context);
        // A missing extra yields -1, and only positive ids start an install. The install runs on
        // its own executor thread, not on the receiving thread.
        long downloadId = intent.getLongExtra("extra_download_id", -1L);
        if (downloadId > 0L) {
            Executors.newSingleThreadExecutor().submit(new ApkInstallTask(downloader, downloadId));
        }
    }

    @Override
    public final void onBackground() {
        this.eventBus.resolve(MainApplication.this, new PingMarker());
        android.os.Process.myPid();
    }

    @Override
    public final void onTrackedDestroyed(Activity activity) {
        this.exitApp(activity);
    }

    /**
     * The new locale reaches the current activity only when Hasher.isValid accepts it. The error
     * and ack markers are attached on every call.
     */
    @Override
    public final void onAttach(final Context context) {
        context.getResources().getConfiguration();
        context.getResources().getConfiguration();
        Locale locale = Language.toLocale(ComponentProviders.settings().getLanguage());
        Activity activity = this.getCurrentActivity();
        if (Hasher.isValid(activity)) {
            ((BaseActivity) activity).applyLocale(context.getResources(), locale);
        }
        eventBus.attach(new ErrorMarker());
        eventBus.attach(new AckMarker());
    }

    @Override
    public final void onNetworkChanged(final boolean connected) {
        if (connected) {
            long currentTime = System.currentTimeMillis();
            // getAndSet stores every connect, even skipped ones, so the 300 ms window counts from
            // the latest connect. Example: connects at 1000 and 1200 are 200 apart, so the second
            // is skipped; a connect at 1600 is 400 after 1200 and runs. abs() also lets a clock
            // that moved backwards trigger a run.
            if (Math.abs(currentTime - this.lastClearTime.getAndSet(currentTime)) >= 300L) {
                Cache tasks = this.scheduler;
                // The timestamp in the name makes each cleanup task's name distinct. Zero timing,
                // as for application.init.
                tasks.submit(new NamedTask("application.clear." + currentTime,
                        new SocketCleaner(this),
                        new TaskTiming(0L, 0L, TimeUnit.MILLISECONDS, false)));
                BaseActivity activity = (BaseActivity) this.getCurrentActivity();
                if (activity != null) {
                    Screen screen = activity.createFragment(Slots.ScreenSlot.TAB);
                    // Screens that never set "recover_on_connected" default to TRUE and so are
                    // recovered.
                    if (screen != null && (Boolean) screen.resolveValue("recover_on_connected", Boolean.TRUE)) {
                        this.stateHandler.subscribe(screen, ResultCode.CONNECTED);
                    }
                }
            }
        }
    }

    /**
     * Does nothing unless the activity is a MainActivity. Otherwise the process always ends
     * through the finally block, whether teardown succeeded or threw.
     */
    public final void exitApp(Activity activity) {
        if (!(activity instanceof MainActivity)) {
            return;
        }
        final long t2 = System.nanoTime();
        try {
            this.storage.isAllowed(MainApplication.this);
            this.lifecycle.unregister(MainApplication.this);
            this.lifecycle.shutdown();
            // runOnUiThread may only post finish, so the elapsed time below can be measured before
            // the activity has finished.
            Runnable finish = activity::finish;
            if (!ActivityUtils.isFinished(activity)) {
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
     * Returns null when there is no reference, the reference is cleared, or the activity is not a
     * BaseActivity. Callers cast the result to BaseActivity and rely on that.
     */
    public final Activity getCurrentActivity() {
        Reference ref = this.activityTracker.activityRef;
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

    @Override
    public void onCreate() {
        // super.onCreate runs before any component exists, so it must not touch the fields set
        // below.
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
        component.componentBindings6 = dagger.internal.DoubleCheck.provider(new ComponentBindings(componentModule, 6));
        component.componentBindings7 = dagger.internal.DoubleCheck.provider(new ComponentBindings(componentModule, 7));
        component.componentSources2 = dagger.internal.DoubleCheck.provider(new ComponentSources(componentModule, 2));
        component.componentSources6 = dagger.internal.DoubleCheck.provider(new ComponentSources(componentModule, 6));
        component.componentProviders3 = dagger.internal.DoubleCheck.provider(new ComponentProviders(componentModule, 3));
        component.componentSources3 = dagger.internal.DoubleCheck.provider(new ComponentSources(componentModule, 3));
        component.componentSuppliers5 = dagger.internal.DoubleCheck.provider(new ComponentSuppliers(componentModule, 5));
        component.componentProviders7 = dagger.internal.DoubleCheck.provider(new ComponentProviders(componentModule, 7));
        component.componentProviders1 = dagger.internal.DoubleCheck.provider(new ComponentProviders(componentModule, 1));
        component.componentBindings2 = dagger.internal.DoubleCheck.provider(new ComponentBindings(componentModule, 2));
        component.componentProviders0 = dagger.internal.DoubleCheck.provider(new ComponentProviders(componentModule, 0));
        component.componentProviders6 = dagger.internal.DoubleCheck.provider(new ComponentProviders(componentModule, 6));
        component.componentSuppliers4 = dagger.internal.DoubleCheck.provider(new ComponentSuppliers(componentModule, 4));
        component.componentSuppliers7 = dagger.internal.DoubleCheck.provider(new ComponentSuppliers(componentModule, 7));
        component.componentBindings5 = dagger.internal.DoubleCheck.provider(new ComponentBindings(componentModule, 5));
        dagger.internal.DoubleCheck.provider(new ComponentSuppliers(componentModule, 6));
        component.componentSources4 = dagger.internal.DoubleCheck.provider(new ComponentSources(componentModule, 4));
        component.componentBindings4 = dagger.internal.DoubleCheck.provider(new ComponentBindings(componentModule, 4));
        component.componentSuppliers0 = dagger.internal.DoubleCheck.provider(new ComponentSuppliers(componentModule, 0));
        component.componentSources1 = dagger.internal.DoubleCheck.provider(new ComponentSources(componentModule, 1));
        component.componentProviders5 = dagger.internal.DoubleCheck.provider(new ComponentProviders(componentModule, 5));
        component.componentSuppliers1 = dagger.internal.DoubleCheck.provider(new ComponentSuppliers(componentModule, 1));
        component.componentBindings0 = dagger.internal.DoubleCheck.provider(new ComponentBindings(componentModule, 0));
        component.componentProviders2 = dagger.internal.DoubleCheck.provider(new ComponentProviders(componentModule, 2));
        component.componentSuppliers3 = dagger.internal.DoubleCheck.provider(new ComponentSuppliers(componentModule, 3));
        component.componentSources0 = dagger.internal.DoubleCheck.provider(new ComponentSources(componentModule, 0));
        component.componentProviders4 = dagger.internal.DoubleCheck.provider(new ComponentProviders(componentModule, 4));
        component.componentSuppliers2 = dagger.internal.DoubleCheck.provider(new ComponentSuppliers(componentModule, 2));
        component.componentBindings3 = dagger.internal.DoubleCheck.provider(new ComponentBindings(componentModule, 3));
        component.componentSources5 = dagger.internal.DoubleCheck.provider(new ComponentSources(componentModule, 5));
        component.networkBindings0 = dagger.internal.DoubleCheck.provider(new NetworkBindings(networkModule, 0));
        component.eventBus = dagger.internal.DoubleCheck.provider(new NetworkProviders(networkModule, 0));
        component.stateHandler = dagger.internal.DoubleCheck.provider(new FactoryProviders(componentFactory, 1));
        component.sessionState = dagger.internal.DoubleCheck.provider(new FactorySuppliers(componentFactory, 1));
        component.storage = dagger.internal.DoubleCheck.provider(new FactorySuppliers(componentFactory, 0));
        component.networkManager = dagger.internal.DoubleCheck.provider(new NetworkSources(networkModule, 0));
        component.factoryProviders0 = dagger.internal.DoubleCheck.provider(new FactoryProviders(componentFactory, 0));
        component.settings = dagger.internal.DoubleCheck.provider(new FactorySources(componentFactory, 1));
        component.lifecycle = dagger.internal.DoubleCheck.provider(new NetworkProviders(networkModule, 1));
        component.networkSuppliers0 = dagger.internal.DoubleCheck.provider(new NetworkSuppliers(networkModule, 0));
        component.networkSources1 = dagger.internal.DoubleCheck.provider(new NetworkSources(networkModule, 1));
        component.factoryBindings0 = dagger.internal.DoubleCheck.provider(new FactoryBindings(componentFactory, 0));
        component.componentBindings1 = dagger.internal.DoubleCheck.provider(new ComponentBindings(componentModule, 1));
        component.factoryBindings1 = dagger.internal.DoubleCheck.provider(new FactoryBindings(componentFactory, 1));
        component.factorySources0 = dagger.internal.DoubleCheck.provider(new FactorySources(componentFactory, 0));
        component.networkSuppliers1 = dagger.internal.DoubleCheck.provider(new NetworkSuppliers(networkModule, 1));
        component.networkBindings1 = dagger.internal.DoubleCheck.provider(new NetworkBindings(networkModule, 1));
        component.networkProviders2 = dagger.internal.DoubleCheck.provider(new NetworkProviders(networkModule, 2));
        // The component is published to AppRegistry before the fields below are pulled from it.
        AppRegistry.components = component;
        // These fields must be set before instance is published and before StartupTask is
        // submitted. StartupTask reads eventBus, and SocketCleaner reads networkManager.
        this.eventBus = component.eventBus.get();
        this.networkManager = component.networkManager.get();
        this.storage = component.storage.get();
        this.settings = component.settings.get();
        this.stateHandler = component.stateHandler.get();
        this.sessionState = component.sessionState.get();
        this.lifecycle = component.lifecycle.get();
        // Set before StartupTask is queued, because StartupTask reads
        // MainApplication.instance.scheduler; the scheduler itself is assigned on the next line.
        instance = this;
        this.metrics = LoggerFactory.get("application");
        (this.scheduler = new ScheduledPool("application.scheduler")).start();
        TaskTiming timing = new TaskTiming(0L, 0L, TimeUnit.MILLISECONDS, false);
        Cache tasks = this.scheduler;
        tasks.submit(new NamedTask("application.init", new StartupTask(this), timing));
        // Registration needs storage and lifecycle, which are assigned above.
        this.storage.register(this);
        this.lifecycle.register(this);
        new CrashHandler(this);
        // getCurrentActivity dereferences activityTracker, so nothing may call it before this
        // line.
        this.activityTracker = new ActivityTracker(this, this);
        int mode = StringUtils.mode;
        DateFormats.formatDuration(System.nanoTime() - t2);
    }

    @Override
    public final void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // The trim level is passed through unchanged inside a ResponseCode.
        this.eventBus.resolve(MainApplication.this, new ResponseCode(level));
    }
}
