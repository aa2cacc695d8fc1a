/*
 * Receives the outcome of an OkHttp download and settles sink with it: on success it writes the
 * response body through presenter.imageLoader.writeFile under the url and resolves sink with the
 * returned object. A failed call or any throwable while checking or writing rejects sink. Errors
 * that pass shouldReport go to Analytics under the request's screen name.
 */
package app.data;

import app.config2.Analytics;
import app.order.api.Request;
import java.io.IOException;
import java.io.InputStream;
import k0.thread.HttpChecks;
import okhttp3.Response;
import app.concurrent.Promise;

/**
 * Сценарный шаблон: обработка завершения загрузки с разветвлением на успех и ошибку.
 */
public final class DownloadCallback implements okhttp3.Callback {

	public final DataPresenter presenter;
	public final Request request;
	public final String url;
	public final Promise sink;

	public DownloadCallback(DataPresenter presenter, Promise sink, String url, Request request) {
		this.presenter = presenter;
		this.sink = sink;
		this.url = url;
		this.request = request;
	}

	@Override
	public final void onFailure(okhttp3.Call call, IOException error) {
		sink.reject(error);
		if (DataPresenter.shouldReport(error)) {
			String message = "download(" + url + ")";
			Analytics.logException(request.getScreen().getName(), message, error);
		}
	}

	@Override
	public final void onResponse(okhttp3.Call call, Response response) {
		String url = this.url;
		DataPresenter presenter = this.presenter;
		Promise sink = this.sink;
		try {
			// HttpChecks.checkResponse comes before the body is read, so any throwable it raises
			// is routed to the reject branch below.
			HttpChecks.checkResponse(response);
			// try-with-resources closes the body stream whether writeFile returns or throws.
			try (InputStream input = response.body().source().inputStream()) {
				Object file = presenter.imageLoader.writeFile(url, input);
				sink.resolve(file);
			}
		} catch (Throwable error) {
			// sink is rejected before reporting, so it is settled whatever the report step does.
			sink.reject(error);
			if (DataPresenter.shouldReport(error)) {
				String message = "download(" + url + ")";
				Analytics.logException(request.getScreen().getName(), message, error);
			}
		}
	}
}
