/*
 * Builds application services that need the MainApplication context. Each factory method creates
 * the object, sets its fields, and calls finishInitialize as its last step. createCacheManager and
 * createMessageManager read collaborators from the static AppRegistry.components, so that registry
 * must be filled before either runs. The providers in this package call these methods from get, so
 * each get returns a new object rather than a cached one.
 */
package app.di;

import android.app.NotificationManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.util.concurrent.ConcurrentHashMap;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import app.cache.InstrumentedExecutor;
import app.component.AppComponents;
import app.component.AppRegistry;
import app.core.MainApplication;
import app.image.ImageManager;
import app.order.VersionPattern;
import app.push.DeviceManager;
import app.push.PushInjector;
import app.push.PushTokenManager;
import app.push.ResourceManager;
import app.push.SettingsStore;
import app.remoting.RemotingManager;
import app.remoting.SessionManager;
import app.repo.AppService;
import app.repo.AppStorage;
import app.repo.CursorReader;
import app.repo.DataStore;
import k0.thread.MapUtils;
import app.util.thread.NamedThreadFactory;
import trading.api.AccountSession;
import trading.api.TradeService;
import app.types.BaseRenderer;
import wiring.CacheManager;
import wiring.AttachHelper;
import app.logging.LoggerFactory;

public final class ComponentFactory {
    /**
     * Parsed once in the constructor and passed to every SettingsStore that createRequestQueue
     * builds.
     */
    public final VersionPattern version;

    public final MainApplication context;

    public ComponentFactory(MainApplication context) {
        this.context = context;
        version = VersionPattern.of("1.2.20");
    }

    /**
     * Clears enabled before calling BaseRenderer.start, so start always sees a disabled object;
     * every factory method here calls this only after its other fields are set.
     */
    public static void finishInitialize(BaseRenderer render) {
        render.enabled = false;
        BaseRenderer.start(render);
    }

    public CacheManager createCacheManager() {
        CacheManager cacheManager = new CacheManager();
        // The options object is stored on the manager and also kept in a local, so setting
        // inPreferredConfig further down still changes the manager's own decode options.
        BitmapFactory.Options options = cacheManager.decodeOptions = new BitmapFactory.Options();
        // If AppRegistry.components is still null, the dispatcher lookup on the next line throws
        // NullPointerException.
        AppComponents components = AppRegistry.components;
        AttachHelper.setPrimaryI(cacheManager, components.dispatcher.get());
        AttachHelper.setSecondaryJ(cacheManager, components.appStorage.get());
        cacheManager.enabled = false;
        cacheManager.tag = "cache.manager";
        cacheManager.caches = new ConcurrentHashMap<>();
        cacheManager.images = MapUtils.newConcurrentMap(1024);
        cacheManager.metrics = LoggerFactory.getLogger("cache.manager");
        // RGB_565 uses 2 bytes per pixel and has no alpha, so a 100 by 100 bitmap decoded with
        // these options takes 20,000 bytes instead of the 40,000 used by ARGB_8888.
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        finishInitialize(cacheManager);
        return cacheManager;
    }

    public AppStorage createSettingsStore() {
        DeviceManager deviceManager = new DeviceManager(context);
        finishInitialize(deviceManager);
        return deviceManager;
    }

    public ImageManager createPreferences() {
        ImageManager imageManager = new ImageManager();
        finishInitialize(imageManager);
        return imageManager;
    }

    public AppService createMessageManager() {
        MainApplication context = this.context;
        PushTokenManager manager = new PushTokenManager();
        AppComponents components = AppRegistry.components;
        // Four collaborators are taken from the shared registry, so it must already hold
        // stateStore, dispatcher, appStorage and dataStore.
        PushInjector.setScheduler(manager, components.stateStore.get());
        PushInjector.setPushSource(manager, components.dispatcher.get());
        PushInjector.setDeviceManager(manager, components.appStorage.get());
        PushInjector.setStorage(manager, components.dataStore.get());
        manager.enabled = false;
        manager.name = "message.manager";
        manager.context = context;
        manager.metrics = LoggerFactory.getLogger("message.manager");
        NamedThreadFactory threadFactory = new NamedThreadFactory("message.manager.executor");
        TimeUnit unit = TimeUnit.MILLISECONDS;
        LinkedBlockingQueue queue = new LinkedBlockingQueue<>();
        // The LinkedBlockingQueue is built without a capacity, so the queue itself puts no limit
        // on how many tasks can wait.
        manager.executor = new InstrumentedExecutor("message.manager.executor", queue, threadFactory);
        // "notification" is the system service name for NotificationManager; the cast fails if the
        // context returns some other type.
        manager.notificationManager = (NotificationManager) context.getSystemService("notification");
        finishInitialize(manager);
        return manager;
    }

    public TradeService createAnalytics() {
        RemotingManager remotingManager = new RemotingManager(context);
        finishInitialize(remotingManager);
        return remotingManager;
    }

    public CursorReader createRouter() {
        ResourceManager resourceManager = new ResourceManager(context);
        finishInitialize(resourceManager);
        return resourceManager;
    }

    public AccountSession createRegistry() {
        SessionManager sessionManager = new SessionManager();
        finishInitialize(sessionManager);
        return sessionManager;
    }

    public DataStore createRequestQueue() {
        // Each call creates a new SettingsStore, and every one of them shares the factory's single
        // VersionPattern and context.
        SettingsStore settingsStore = new SettingsStore(version, context);
        finishInitialize(settingsStore);
        return settingsStore;
    }
}
