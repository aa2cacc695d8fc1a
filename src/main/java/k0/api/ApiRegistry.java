/*
 * Binds ApiClient services to one socket-backed HttpImporter. Each service gets a Retrofit proxy
 * of its API interface and this registry's platform and config. When a connection exists, it also
 * gets this registry as its connection. Bound services are listed per service name in
 * entriesByKey, and nameIndex maps each event type a service handles to that name.
 */
package k0.api;

import java.util.concurrent.ConcurrentHashMap;

import java.util.ArrayDeque;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.http.dispatch.HttpImporter;
import app.model6.Counters;
import app.order.ClientPlatform;
import envelope.OutgoingEnvelope;
import retrofit2.Retrofit;
import websocket.transport.SocketTransport;

public final class ApiRegistry extends HttpImporter {

	public final ClientPlatform platform = ClientPlatform.ANDROID;
	public final ClientConfig config = new ClientConfig();

	public Retrofit retrofit;

	public ApiRegistry(SocketTransport<OutgoingEnvelope> connection) {
		this.connection = connection;
	}

	/**
	 * Rejects classes and generic interfaces, checking every super-interface breadth-first; an
	 * interface extending Base<T> fails with a message naming both Base and the API interface.
	 */
	public final void bindApi(ApiClient api) {
		Retrofit retrofit = this.retrofit;
		Class apiType = api.apiType;
		if (!apiType.isInterface()) {
			throw new IllegalArgumentException("API declarations must be interfaces.");
		}
		// the API interface and all its super-interfaces must be free of type parameters
		ArrayDeque<Class<?>> deque = new ArrayDeque<>(1);
		deque.add(apiType);
		while (!deque.isEmpty()) {
			Class<?> candidate = deque.removeFirst();
			if (candidate.getTypeParameters().length != 0) {
				StringBuilder builder = new StringBuilder("Type parameters are unsupported on ");
				builder.append(candidate.getName());
				if (candidate != apiType) {
					builder.append(" which is an interface of ");
					builder.append(apiType.getName());
				}
				throw new IllegalArgumentException(builder.toString());
			}
			Collections.addAll(deque, candidate.getInterfaces());
		}
		api.api = retrofit.create(apiType);
		api.platform = platform;
		api.config = config;

		if (connection != null) {
			api.connection = this;
			// A service bound after the registry has started is started at once.
			if (isRunning()) {
				api.start();
			}
			String key = api.serviceName;
			ConcurrentHashMap map = entriesByKey;
			List list = (List) map.get(key);
			// putIfAbsent settles a race with another binder: if a list was installed first, this
			// service joins that list.
			if (list == null) {
				list = new CopyOnWriteArrayList();
				List exist = (List) map.putIfAbsent(key, list);
				if (exist != null) {
					list = exist;
				}
			}
			list.add(api);
			// Pushes are routed by event to the service that handles it.
			for (Object event : api.handlersByType.keySet()) {
				nameIndex.put(event, key);
			}
		}
	}

	public static final class ClientConfig {
		/**
		 * Volatile, so a replaced settings object is seen across threads; the constructor fills it
		 * with fixed defaults.
		 */
		public volatile Counters settings;

		public ClientConfig() {
			Counters settings = new Counters();

			settings.limit = 256;
			settings.active = 10240;
			settings.total = 6000;

			settings.pageSize = 15;
			settings.retries = 100;
			settings.errors = 10000;
			settings.skipped = 3;
			settings.passed = 3000;
			settings.failed = 256;

			this.settings = settings;
		}

	}
}
