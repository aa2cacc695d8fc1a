/*
 * Base class for services that reach a server in two ways: through a Retrofit proxy of the
 * interface apiType, and by sending envelopes over the shared HttpImporter connection.
 * ApiRegistry.bindApi fills in the proxy, platform, config and connection, so the request methods
 * need that binding first. A Retrofit reply goes to ResponseCallback, then ResponseCallable, then
 * resolveResponse, and the outcome completes or fails a Promise. Failures on both paths are mapped
 * onto the app's own exception types.
 */
package k0.api;

import java.io.IOException;
import java.io.Reader;
import java.lang.reflect.Type;
import java.net.SocketTimeoutException;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.apache.http.conn.ConnectTimeoutException;

import app.cache.HookedExecutor;
import app.config2.Analytics;
import app.config2.ServerConfig;
import app.core.error.AppRuntimeException;
import app.core.error.ChainedException;
import app.core.error.FastException;
import app.core.error.StacklessException;
import app.core.error.WrappedException;
import app.error.AppException;
import app.gservices.GservicesReader;
import app.http.dispatch.HttpImporter;
import app.http.dispatch.HttpImporterBase;
import app.net.interceptor.AbstractProvider;
import app.order.ClientPlatform;
import app.service.AnnotatedService;
import app.store.OpenCacheStore;
import app.task2.LazyHolder;
import app.types.Consumer2;
import app.types.Converter;
import envelope.BaseEnvelope;
import envelope.OutgoingEnvelope;
import app.events.Request;
import com.google.gson.Gson;
import com.google.gson.stream.MalformedJsonException;
import app.concurrent.ResultStream;
import app.concurrent.Task;
import k0.task.ActionRunnable;
import k0.thread.ExceptionUtils;
import k0.thread.StringUtils;
import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Response;
import app.concurrent.Promise;

@SuppressWarnings("unchecked")
public abstract class ApiClient<S> extends AnnotatedService implements Request.Listener {

	public static final org.slf4j.Logger LOG3 = org.slf4j.LoggerFactory.getLogger(ApiClient.class);

	public volatile long intervalNanos = TimeUnit.SECONDS.toNanos(0);

	public final Class<S> apiType;

	public OkHttpClient httpClient;
	public OpenCacheStore cacheStore;
	/**
	 * api, platform, config and connection are set by ApiRegistry.bindApi; connection is set only
	 * when the registry has a socket connection.
	 */
	public HttpImporter connection;
	public S api;

	public ClientPlatform platform;
	public ApiRegistry.ClientConfig config;
	public HookedExecutor[] executors;

	public final LazyHolder tracker = new LazyHolder();

	public ApiClient(String serviceName, Class<S> apiType) {
		super(serviceName);
		this.apiType = apiType;
	}

	/**
	 * Runs task on the calling thread and settles promise with its return value; any Throwable,
	 * Errors included, fails the promise after wrapException, so nothing escapes to the caller.
	 */
	public static void runAndComplete(Promise promise, Callable task) {
		try {
			promise.complete(task.call());
		}
		catch (Throwable error) {
			promise.fail(wrapException(error));
		}
	}

	/**
	 * Maps a failure to the exception handed to promises. The order of tests matters:
	 * SocketTimeoutException is an IOException, so testing IOException first would turn timeouts
	 * into a ChainedException with a cause instead of a cause-less FastException. An error caused
	 * by an AppException is returned unchanged.
	 */
	public static Throwable wrapException(Throwable error) {
		String message = ExceptionUtils.rootMessage(error);
		Throwable throwable = null;

		if (ExceptionUtils.hasCause(error, AppException.class)) {
			throwable = error;
		}
		else if (ExceptionUtils.hasCause(error, SocketTimeoutException.class)) {
			throwable = new FastException(message, null);
		}
		else if (ExceptionUtils.hasCause(error, ConnectTimeoutException.class)) {
			throwable = new FastException(message, null);
		}
		else if (ExceptionUtils.hasCause(error, IOException.class)) {
			throwable = new ChainedException(message, error);
		}
		else {
			throwable = new WrappedException(null,error);
		}
		return throwable;
	}

	/**
	 * Always submits to executors[0], since 0 % n is 0 for any non-zero length; an empty array
	 * makes the modulo throw ArithmeticException.
	 */
	public final void submitFirst(Runnable task) {
		HookedExecutor[] executors = this.executors;
		executors[(int) Math.abs(0 % executors.length)].submit(task);
	}

	/**
	 * The absolute value keeps negative indexes in range: with 3 executors, -7 % 3 is -1, so
	 * executor 1 is used. The task runs wrapped in an ActionRunnable that also carries this client
	 * and the key.
	 */
	public final void submitKeyed(String key, Runnable task, int fallbackIndex) {
		HookedExecutor[] executors = this.executors;
		executors[Math.abs(fallbackIndex % executors.length)].submit(new ActionRunnable(this, task, key, 5));
	}

	/**
	 * Returns a ResultStream over the pending request from dispatch, with resultFn applied to its
	 * result. Setup failures are rethrown by root cause: an AppRuntimeException as itself, a
	 * timeout as FastException, an interruption as StacklessException, and anything else wrapped
	 * with the original exception.
	 */
	public final ResultStream enqueueCall(BaseEnvelope request, Converter resultFn) {
		HttpImporterBase.PendingRequest result;
		ResultStream chain = null;

		try {
			result = dispatch(request);
			chain = new ResultStream(result, resultFn);

			return chain;
		}
		catch (Throwable e) {
			Throwable cause = ExceptionUtils.rootCause(e);

			if (cause instanceof AppRuntimeException) {
				throw (AppRuntimeException) cause;
			}
			else if (cause instanceof TimeoutException) {
				throw new FastException();
			}
			else if (cause instanceof InterruptedException) {
				throw new StacklessException();
			}
			else {
				throw new WrappedException(null,e);
			}
		}
	}

	/**
	 * Registers a PendingRequest under the envelope id, using the importer's own timeout, before
	 * sending, so the entry exists when the send starts. A tracked envelope also has its payload
	 * kept under its topic, replacing any earlier payload for that topic.
	 */
	public final HttpImporterBase.PendingRequest dispatch(BaseEnvelope request) {
		Object host = connection;
		OutgoingEnvelope envelope = cacheStore.create(this, request);
		HttpImporter importer = (HttpImporter) host;
		boolean tracked = envelope.isTracked();
		HttpImporterBase.PendingRequest call = new HttpImporterBase.PendingRequest(envelope, importer.timeoutMillis);
		if (tracked) {
			importer.retained.put(envelope.getTopic(), envelope.getPayload());
		}
		importer.pendingRequests.put(envelope.getId(), call);
		importer.sendAsync(envelope);
		return call;
	}

	/**
	 * Maps the HTTP status to a value or an AppException: a null response or 405 gives REJECTED,
	 * 404 gives NOT_FOUND, 502 gives UNAVAILABLE, any other non-200 code carries the error body's
	 * message, and 200 returns the parsed body's data. On any failure, the raw response is closed
	 * before the exception is rethrown.
	 */
	public final <T> T resolveResponse(Response<ResponseBody> response, com.google.gson.reflect.TypeToken<?> tokenType) {
		try {
			if (response != null) {
				okhttp3.Response rawResponse = response.raw();
				int code = rawResponse.code();

				if (code != 405) {
					if (code == 404) {
						final String message = "NOT_FOUND";
						throw new AppException(message, null, 404);
					}

					else if (code == 502) {
						String address = rawResponse.request().url().toString();

						// a bad gateway from the main host triggers a reconnect
						if (StringUtils.containsAny(new String[] { ServerConfig.instance.host }, address)) {
							((HttpImporter) connection).connectAsync();
						}
						final String message = "UNAVAILABLE";
						throw new AppException(message, null, 502);
					}

					else if (code != 200) {

						// The Gson instance is the object held in parser.trimmers; the error body
						// is read as a plain ErrorBody, and an empty parse leaves the message as
						// an empty string.
						GservicesReader parser = this.parser;
						Reader contentReader = response.errorBody().charStream();

						Gson mapper = (Gson) parser.trimmers;

						final ErrorBody errorBody = mapper.fromJson(contentReader, com.google.gson.reflect.TypeToken.get(ErrorBody.class));
						String message = errorBody != null ? errorBody.getMessage() : "";

						throw new AppException(message, null, response.raw().code());
					}
					else {
						if (tokenType == null) {
							return (T) response;
						}
						GservicesReader parser = this.parser;
						Reader bodyReader = response.body().charStream();

						Type type = tokenType.getType();

						Gson mapper = (Gson) parser.trimmers;

						final ErrorBody body;
						try {
							// The token describes the whole envelope, for example
							// ErrorBody<PortalSettings>, and only its data field is returned; the
							// finally closes the body even when parsing throws.
							body = (ErrorBody) mapper.fromJson(bodyReader, com.google.gson.reflect.TypeToken.get(type));
						}
						finally {
							response.body().close();
						}
						return (T) body.getData();
					}
				}
			}

			throw new AppException("REJECTED", null, 405);
		}
		catch (Exception e) {

			// Malformed JSON is also reported to analytics with the response and the token.
			if (ExceptionUtils.hasCause(e, MalformedJsonException.class)) {
				Analytics.logError("http_api", "resolve(" + response + "," + tokenType + ")" + e.getMessage());
			}

			if (response != null) {
				okhttp3.Response _response = response.raw();

				try {
					_response.close();
				}
				catch (Throwable ignored) {
				}
			}
			throw e;
		}
	}

	/**
	 * Creates and sends an envelope like dispatch, but registers no pending request and returns
	 * the importer's send task.
	 */
	public final Task executeRequest(BaseEnvelope request) {
		Object host = connection;
		OutgoingEnvelope envelope = cacheStore.create(this, request);
		return ((HttpImporter) host).sendAsync(envelope);
	}

	public void resetState(boolean hasNewResult) {
		if (hasNewResult) {
			tracker.descriptorRef.set(null);
			tracker.resultRef.set(null);
		}
	}

	@Override
	public void onChanged(Request event) {

	}

	public final class ResponseCallback<V> extends AbstractProvider<ResponseBody> {

		public final Promise<V> callback;

		public final Consumer2<Response> consumer;
		public final Type responseType;

		public ResponseCallback(Promise<V> promise, Type resultType) {
			this.callback = promise;
			this.responseType = resultType;
			this.consumer = null;
		}

		final ApiClient<S> owner() {
			return ApiClient.this;
		}

		@Override
		public final void onFailure(Call<ResponseBody> httpRequest, Throwable error) {
			Throwable wrappedError;
			wrappedError = ApiClient.wrapException(error);

			callback.fail(wrappedError);
		}

		@Override
		public final void onResponse(Call<ResponseBody> httpRequest, Response<ResponseBody> response) {
			Consumer2<Response> consumer = this.consumer;

			if (consumer != null) {
				consumer.accept(response);
				return;
			}

			// Parsing runs under runAndComplete, so an AppException from resolveResponse fails the
			// promise instead of escaping onResponse.
			Callable task = new ResponseCallable(this, response);

			runAndComplete(callback, task);
		}
	}
}
