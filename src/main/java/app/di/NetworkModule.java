/*
 * Builds the shared network stack once, in the constructor: an OkHttpClient with TLS, 15-second
 * timeouts and two interceptors, plus a Gson, a cache store, a socket transport and two
 * ApiRegistry objects that differ only in base URL. The getters return these same instances. Each
 * create method builds a new API client and wires it to that shared state, binding it to retrofit,
 * except createRequestFactory, which binds to plainRetrofit. ServerConfig.instance must be set
 * before construction.
 */
package app.di;

import java.util.Objects;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;

import k0.api.ApiClient;
import k0.api.ApiRegistry;
import app.cache.ExecutorFactory;
import app.cache.HookedExecutor;
import app.cache.InstrumentedExecutor;
import k0.cms.CmsService;
import app.config2.ServerConfig;
import app.core.MainApplication;
import app.eventbus.PooledEventBus;
import app.events.Dispatcher;
import app.core.error.IdGenerator;
import app.net.interceptor.ApiAuthInterceptor;
import app.net.interceptor.UrlRewriteInterceptor;
import app.net.ssl.TrustAllManagerFactory.TrustAllTrustManager;
import app.order.VersionPattern;
import app.push.DeviceManager;
import app.service.AuthService;
import app.service.RequestFactory;
import api.market.MarketService;
import api.service.EventHandler;
import app.market.request.PricingFeed;
import app.service.Reload;
import app.trade.TradingApi;
import app.model.CallbackAdapter;
import app.net.ssl.SslContextHolder;
import app.net.ssl.TrustAllManagerFactory;
import app.gservices.GservicesReader;
import app.store.OpenCacheStore;
import app.api.SystemApiClient;
import app.util.thread.NamedThreadFactory;
import app.trading2.TradingService2;
import websocket.transport.SocketTransport;
import app.types.BaseRenderer;
import okhttp3.OkHttpClient;
import okhttp3.internal.tls.OkHostnameVerifier;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public final class NetworkModule {
    public final PooledEventBus dispatcher;
    /**
     * Despite its name this holds the Gson shared by the Retrofit converter and cacheStore, so
     * both parse JSON the same way.
     */
    public final com.google.gson.Gson scheduler;
    public final OkHttpClient httpClient;
    /**
     * Carries the socket transport and the full API base URL; clients set up by
     * configureRequestFactory bind here.
     */
    public final ApiRegistry retrofit;
    /**
     * Has no transport and uses the scheme-plus-host base URL; only createRequestFactory binds to
     * it.
     */
    public final ApiRegistry plainRetrofit;
    /**
     * Built once; the same array goes to every client, so they all share these executors.
     */
    public final HookedExecutor[] executors;
    public final OpenCacheStore cacheStore;

    public NetworkModule(MainApplication context) {
        ServerConfig urlConfig = ServerConfig.instance;
        dispatcher = new PooledEventBus();
        dispatcher.enabled = false;
        executors = ExecutorFactory.createExecutors(3, "service.executor");
        BaseRenderer.start(dispatcher);
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        SslContextHolder sslContextHolder = new SslContextHolder();
        HostnameVerifier hostnameVerifier = OkHostnameVerifier.INSTANCE;
        builder.hostnameVerifier(hostnameVerifier);
        SSLContext sslContext;
        // The TLS context is created once per holder and reused afterwards
        synchronized (sslContextHolder) {
            sslContext = sslContextHolder.sslContext;
            if (sslContext == null) {
                try {
                    TrustAllManagerFactory managerFactory = sslContextHolder.managerFactory;
                    if (managerFactory == null) {
                        managerFactory = new TrustAllManagerFactory();
                        sslContextHolder.managerFactory = managerFactory;
                        SslContextHolder.Companion.getClass();
                    }
                    sslContext = SSLContext.getInstance("TLS");
                    sslContextHolder.sslContext = sslContext;
                    sslContext.init(null, managerFactory.trustManagers, null);
                } catch (Throwable e) {
                    // Any failure, checked or unchecked, aborts construction of the module as a
                    // RuntimeException that carries the cause.
                    throw new RuntimeException("failed to setup: _OKHTTP, protocol: TLS", e);
                }
            }
        }
        SSLSocketFactory socketFactory = sslContext.getSocketFactory();
        TrustAllTrustManager trustManager = new TrustAllTrustManager();
        builder.sslSocketFactory(socketFactory, trustManager);
        // Connect, read and write each get 15 seconds; retrofit.timeoutMillis further down matches
        // this as 15000 ms.
        builder.connectTimeout(15, TimeUnit.SECONDS);
        builder.readTimeout(15, TimeUnit.SECONDS);
        builder.writeTimeout(15, TimeUnit.SECONDS);
        ApiAuthInterceptor authInterceptor = new ApiAuthInterceptor();
        // OkHttp runs application interceptors in the order they are added, so the auth
        // interceptor handles each request before the URL rewrite does.
        builder.addInterceptor(authInterceptor);
        ServerConfig interceptorConfig = ServerConfig.instance;
        UrlRewriteInterceptor rewriteInterceptor = new UrlRewriteInterceptor();
        rewriteInterceptor.serverConfig = interceptorConfig;
        builder.addInterceptor(rewriteInterceptor);
        // This one client is shared by the socket transport, both Retrofit instances and every API
        // client, so they all use its connection pool, TLS setup and interceptors.
        httpClient = builder.build();
        scheduler = GservicesReader.createGson();
        String deviceId = DeviceManager.getDeviceId(context.getApplicationContext());
        // Seeds the generator from the device id: a null id gives 0, otherwise the absolute hash,
        // for example "ab" hashes to 97*31+98 = 3105.
        IdGenerator idGenerator = new IdGenerator(deviceId == null ? 0 : Math.abs(deviceId.hashCode()));
        cacheStore = new OpenCacheStore(scheduler);
        cacheStore.idGenerator = idGenerator;
        SocketTransport socketTransport = new SocketTransport<>(httpClient);
        socketTransport.responseConverter = cacheStore;
        // Throws NullPointerException here if ServerConfig.instance was unset, before any URL
        // field is read.
        Objects.requireNonNull(urlConfig);
        socketTransport.eventListener = new CallbackAdapter(urlConfig, 6);
        socketTransport.enabled = false;
        Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
        NamedThreadFactory threadFactory = new NamedThreadFactory("retrofit");
        TimeUnit unit = TimeUnit.MILLISECONDS;
        // Retrofit delivers callbacks on this executor instead of its platform default, which on
        // Android is the main thread.
        retrofitBuilder.callbackExecutor(new InstrumentedExecutor("retrofit", new LinkedBlockingQueue(), threadFactory));
        GsonConverterFactory converterFactory = GsonConverterFactory.create(scheduler);
        retrofitBuilder.addConverterFactory(converterFactory);
        String apiHost = urlConfig.host;
        String baseUrl = urlConfig.buildUrl(urlConfig.port, apiHost) + urlConfig.apiPath;
        // The scheme is joined directly to "//", so the stored scheme must already end with a
        // colon for the URL to be well formed.
        String plainBaseUrl = urlConfig.scheme + "//" + urlConfig.host + urlConfig.apiPrefix;
        retrofit = new ApiRegistry(socketTransport);
        retrofit.enabled = false;
        // One builder serves both registries. build runs before the base URL is replaced, so each
        // Retrofit keeps its own base URL while sharing the converter, callback executor and
        // client. Reordering these steps would give both registries the second URL.
        retrofitBuilder.baseUrl(baseUrl);
        retrofitBuilder.client(httpClient);
        retrofit.retrofit = retrofitBuilder.build();
        VersionPattern.of("1.2.20");
        BaseRenderer.start(retrofit);
        retrofit.timeoutMillis = TimeUnit.SECONDS.toMillis(15L);
        plainRetrofit = new ApiRegistry(null);
        plainRetrofit.enabled = false;
        retrofitBuilder.baseUrl(plainBaseUrl);
        retrofitBuilder.client(httpClient);
        plainRetrofit.retrofit = retrofitBuilder.build();
    }

    public Dispatcher getDispatcher() {
        return dispatcher;
    }

    /**
     * Sets the same fields as configureRequestFactory but binds to plainRetrofit, so this client
     * uses the scheme-plus-host base URL rather than the full API path.
     */
    public RequestFactory createRequestFactory() {
        CmsService service = new CmsService();
        service.intervalNanos = TimeUnit.SECONDS.toNanos(2L);
        service.httpClient = httpClient;
        service.executors = executors;
        service.cacheStore = cacheStore;
        service.enabled = false;
        plainRetrofit.bindApi(service);
        BaseRenderer.start(service);
        return service;
    }

    public EventHandler createTranslator() {
        MarketService translator = new MarketService();
        configureRequestFactory(translator);
        return translator;
    }

    public Reload createWebService() {
        PricingFeed webService = new PricingFeed();
        configureRequestFactory(webService);
        return webService;
    }

    public AuthService createAuthService() {
        SystemApiClient authService = new SystemApiClient();
        configureRequestFactory(authService);
        return authService;
    }

    public TradingApi createSocketService() {
        TradingService2 socketService = new TradingService2();
        configureRequestFactory(socketService);
        return socketService;
    }

    public OkHttpClient getHttpClient() {
        return httpClient;
    }

    public com.google.gson.Gson getScheduler() {
        return scheduler;
    }

    public ApiRegistry getRetrofit() {
        return retrofit;
    }

    /**
     * Gives the client a 2-second interval (2,000,000,000 ns) and the shared client, executors and
     * cache store, then binds it to retrofit. BaseRenderer.start comes last, so the client is
     * fully wired when it starts.
     */
    public final void configureRequestFactory(ApiClient client) {
        client.intervalNanos = TimeUnit.SECONDS.toNanos(2L);
        client.httpClient = httpClient;
        client.executors = executors;
        client.cacheStore = cacheStore;
        client.enabled = false;
        retrofit.bindApi(client);
        BaseRenderer.start(client);
    }

}
