/*
 * Abstract base for presenters. The constructor pulls shared services from AppRegistry.components,
 * and work runs by wrapping an Option in a FetchTask that the executor runs for a screen and a
 * tag. refresh, save, saveWithCallback and saveCallback each build an Option (anonymous,
 * UpdateListTask or SaveTask) and pass it through submitTask, so they share its error mapping,
 * timing and analytics. onPrepare, onStop and onFinish are empty hooks that the task classes call
 * back into. onStart and onTerminate start and stop the executor and then the chart cache.
 * loadImage and resolveRoute run directly on the caller's thread.
 */
package app.data;

import android.graphics.Bitmap;

import com.aysonsoftware.trader.ats.R;

import java.net.SocketTimeoutException;
import java.util.AbstractList;
import java.util.concurrent.TimeUnit;

import app.order.api.Dispatcher;
import app.order.api.Request;
import app.async.AsyncTaskRunner;
import chart.style.ChartStyle;
import app.collect.ObjectList;
import app.config2.Analytics;
import app.config2.ServerConfig;
import app.core.error.ChainedException;
import app.core.error.FastException;
import app.component.AppComponents;
import app.component.AppRegistry;
import app.error.AppException;
import k0.api.ApiRegistry;
import app.image.ImageManager;
import k0.model2.Option;
import app.model6.Counters;
import app.model6.ResourceLink;
import app.order.AccountType;
import app.order.ResultCode;
import app.order2.OrderSettings;
import app.order2.TradeSettings;
import app.repo.AppService;
import app.repo.AppStorage;
import app.repo.CursorReader;
import app.repo.DataStore;
import app.res.ResourceUtils;
import app.response.SessionResponse;
import api.service.EventHandler;
import app.service.AuthService;
import app.service.Reload;
import app.trade.TradingApi;
import app.service.RequestFactory;
import app.state.TransferState;
import k0.thread.ExceptionUtils;
import trading.api.AccountSession;
import trading.api.TradeService;
import app.types.BaseRenderer;
import app.types.GenericPair;
import app.types.TimedService;
import okhttp3.OkHttpClient;
import org.apache.http.conn.ConnectTimeoutException;
import app.logging.Logger2;
import app.logging.LoggerFactory;
import app.concurrent.Promise;

/**
 * Базовый презентер с общей логикой загрузки и сохранения данных и изображений.
 */
public abstract class DataPresenter extends BaseRenderer implements Dispatcher {

	public static final org.slf4j.Logger LOG = org.slf4j.LoggerFactory.getLogger(DataPresenter.class);

	protected AccountSession database;
	protected DataStore imageLoader;
	protected EventHandler queue;
	protected OkHttpClient client;
	protected AppService logger;
	protected CursorReader sync;
	protected TradeService router;
	protected ApiRegistry prefs;
	protected TradingApi scheduler;
	protected AuthService repository;
	protected Reload resolver;
	protected RequestFactory store;
	protected AppStorage session;
	protected com.google.gson.Gson bus;
	protected ImageManager gateway;
	/**
	 * The constructor does not assign this field; onStart, onTerminate and submitTask read it, so
	 * it has to be set before they are called.
	 */
	public AsyncTaskRunner executor;
	/**
	 * Like executor, the constructor does not assign this field; onStart and onTerminate read it.
	 */
	public ChartStyle cache;

	public final String name;
	public final Logger2 logger2;

	/**
	 * Each service field holds what its provider in AppRegistry.components returned at
	 * construction; name tags the Logger2 and the Analytics messages.
	 */
	public DataPresenter(String name) {
		AppComponents c = AppRegistry.components;
		this.bus = c.jsonParser.get();
		this.prefs = c.apiRegistry.get();
		this.client = c.httpClient.get();
		this.gateway = c.imageManager.get();
		this.session = c.appStorage.get();
		this.store = c.requestFactory.get();
		this.logger = c.appService.get();
		this.database = c.accountSession.get();
		this.imageLoader = c.dataStore.get();
		this.router = c.tradeService.get();
		this.sync = c.resourceReader.get();
		this.queue = c.marketService.get();
		this.repository = c.authService.get();
		this.resolver = c.pricingFeed.get();
		this.scheduler = c.tradingService.get();
		this.name = name;
		this.logger2 = LoggerFactory.create(name);
	}

	/**
	 * Returns false when ExceptionUtils.hasCause finds any of AppException,
	 * SocketTimeoutException, ConnectTimeoutException, FastException or ChainedException in t, so
	 * timeouts and app-level errors are not sent to Analytics; any other throwable returns true.
	 */
	public static boolean shouldReport(Throwable t) {
		return !ExceptionUtils.hasCause(t, AppException.class)
				&& !ExceptionUtils.hasCause(t, SocketTimeoutException.class)
				&& !ExceptionUtils.hasCause(t, ConnectTimeoutException.class)
				&& !ExceptionUtils.hasCause(t, FastException.class)
				&& !ExceptionUtils.hasCause(t, ChainedException.class);
	}

	@Override
	public void dispatch(Request request) {

	}

	@Override
	public void onStart() {
		// Starts the executor before the chart cache.
		Iterable<TimedService> iterable = new ObjectList<>(new TimedService[] {this.executor, this.cache});
		for (TimedService service : iterable) {
			BaseRenderer.start(service);
		}
	}

	@Override
	public final long onTerminate(long timeout, TimeUnit unit) {
		Iterable<TimedService> iterable = new ObjectList<>(new TimedService[] {this.executor, this.cache});
		for (TimedService service : iterable) {
			timeout = BaseRenderer.stop(service, timeout, unit);
		}
		return timeout;
	}

	public final ApiRegistry getStorage() {
		return prefs;
	}

	/**
	 * With a null image or a null type, the promise is returned without resolve being called.
	 * Otherwise it resolves with the cached thumbnail, or with null when none is cached, after the
	 * link is handed to filterList in a one-item list. A failure is reported when shouldReport
	 * allows, and it also leaves the promise unresolved.
	 */
	public final Promise loadImage(ResourceLink image) {
		Promise promise = Promise.create(null);
		try {
			if (image != null && image.getType() != null) {
				Bitmap bitmap = imageLoader.loadThumbnail(image.getType(), image.getId());
				if (bitmap == null) {
					ObjectList<ResourceLink> items = new ObjectList<>(1);
					items.add(image);
					imageLoader.filterList(items);
				}
				promise.resolve(bitmap);
			}
		} catch (Throwable throwable) {
			if (shouldReport(throwable)) {
				Analytics.logException(name, "get image( " + image + ")", throwable);
			}
		}
		return promise;
	}

	public final Counters getSettings() {
		return repository.getConverter();
	}

	public final AccountSession getPrefsStore() {
		return database;
	}

	/**
	 * Wraps the task in a FetchTask, passing the inherited enabled flag as its timed flag, and
	 * queues it on the executor under the request's screen and the tag; the promise carries the
	 * ResultCode and the task's value.
	 */
	public final Promise<GenericPair<ResultCode, Object>> submitTask(String tag, Request request, Option<?> task) {
		return this.executor.submitTask(request.getScreen(), tag, new FetchTask(this, task, request, enabled, tag));
	}

	/**
	 * Хук для подклассов; по умолчанию ничего не делает.
	 *
	 * @param request запрос
	 */
	public void onPrepare(Request request) {

	}

	/**
	 * Хук для подклассов; по умолчанию ничего не делает.
	 *
	 * @param request запрос
	 */
	public void onStop(Request request) {

	}

	/**
	 * Вызывает {@link #onPrepare(Request)} и переводит запрос в состояние {@link TransferState#FLEDGED}.
	 *
	 * @param request оригинальный запрос
	 * @param data    параметры
	 */
	public void onReload(Request request, Object... data) {
		// onPrepare runs before the state change, so overrides see the request before it becomes
		// FLEDGED.
		onPrepare(request);
		request.setSource(TransferState.FLEDGED);
	}

	/**
	 * Вызывает {@link #onPrepare(Request)} и переводит запрос в состояние {@link TransferState#FLEDGED}.
	 *
	 * @param request оригинальный запрос
	 * @param data    параметры
	 */
	public void onReloadAsync(Request request, Object... data) {
		// Same steps as onReload; ReloadTask calls this variant.
		onPrepare(request);
		request.setSource(TransferState.FLEDGED);
	}

	/**
	 * Хук для подклассов; по умолчанию ничего не делает.
	 *
	 * @param request запрос
	 */
	public void onFinish(Request request) {

	}

	/**
	 * The screen value ping_on_refresh, which defaults to true, becomes the first Option
	 * constructor argument; the task itself only calls onReload with the given data and yields
	 * null.
	 */
	public final Promise<GenericPair<ResultCode, Object>> refresh(final Request request, final Object... data) {
		boolean ping = (Boolean) request.getScreen().resolveValue("ping_on_refresh", Boolean.TRUE);
		return submitTask("refresh", request, new Option(ping, false, false) {

			@Override
			public Object getValue() {
				onReload(request, data);
				return null;
			}
		});
	}

	/**
	 * Returns a new Promise at once when the session is offline; otherwise it blocks on checkHosts
	 * over the R.array.h strings before returning.
	 */
	public final Promise resolveRoute() {
		if (!this.session.isOnline()) {
			return Promise.create(null);
		}
		// accountType is used only in the failure message sent to Analytics.
		AccountType accountType = this.imageLoader.getSettings().getEnvironment(this.database.isConnected());
		Promise promise = Promise.create(null);
		try {
			// Checked again, so if the session went offline after the first check, the promise is
			// returned without resolve being called.
			if (this.session.isOnline()) {
				// On success the global ServerConfig is replaced with one built from the returned
				// host and port. On failure the previous config stays and the promise settles
				// with null.
				SessionResponse response = (SessionResponse) this.repository.checkHosts(ResourceUtils.getStringArray(R.array.h)).get();
				String host = response.getHost();
				int port = response.getPort();
				ServerConfig config = new ServerConfig();
				config.scheme = "https:";
				config.host = host;
				config.port = port;
				config.apiPath = "/api/v1/";
				config.realtimePath = "/api/v1/realtime";
				config.domain = "app.example";
				config.apiPrefix = "/api/";
				ServerConfig.instance = config;
				promise.resolve(response);
			}
		} catch (Throwable throwable) {
			if (shouldReport(throwable)) {
				Analytics.logException(this.name, "routing2( " + accountType + ")", throwable);
			}
			promise.resolve(null);
		}
		return promise;
	}

	/**
	 * UpdateListTask writes the list under the account's next id.
	 */
	public final Promise save(Request request, AbstractList linearMap) {
		return submitTask("save", request, new UpdateListTask(this, linearMap));
	}

	/**
	 * A null target skips updateRecord, yet the task still yields true.
	 */
	public final Promise<GenericPair<ResultCode, Object>> saveWithCallback(final Request request, final OrderSettings target) {
		return submitTask("save", request, new Option(false, false, false) {

			@Override
			public Object getValue() {
				if (target != null) {
					DataPresenter presenter = DataPresenter.this;
					presenter.imageLoader.updateRecord(presenter.database.getNextId(), target);
				}
				return true;
			}
		});
	}

	public final void saveCallback(Request request, TradeSettings settings) {
		// Kind 1 selects the trade-settings branch of SaveTask. The Promise is discarded, so the
		// caller cannot wait on this save.
		submitTask("save", request, new SaveTask(this, settings, 1));
	}

	@Override
	public final String toString() {
		// Produces the simple class name followed by empty brackets; for example, a subclass named
		// Foo gives Foo[].
		return new StringBuilder(getClass().getSimpleName()).append("[").append("]").toString();
	}
}
