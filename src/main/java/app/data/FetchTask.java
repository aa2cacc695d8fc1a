/*
 * Callable that the presenter's executor runs for one Option and one request, returning a
 * GenericPair of ResultCode and the task's value. The steps run in this order: an optional
 * router.prepare check, an optional release check, task.getValue, then timing. Any throwable
 * becomes a ResultCode through router.toError instead of propagating. Whatever path ends the call,
 * the finally block logs elapsed time to Analytics when task.enabled is set.
 */
package app.data;

import app.config2.Analytics;
import app.model6.UpdateInfo;
import app.order.ResultCode;
import app.order.api.Request;
import app.types.GenericPair;
import java.util.HashMap;
import java.util.concurrent.Callable;
import k0.model2.Option;
import k0.thread.ExceptionUtils;
import k0.thread.MapUtils;
import app.time.DateFormats;
import app.logging.Logger2;
import app.status.ErrorCode;

/**
 * Сценарный шаблон: выполнение команды с разветвлением на преждевременный возврат, обработку ошибок и завершение.
 */
public final class FetchTask implements Callable<GenericPair<ResultCode, Object>> {

	public final DataPresenter presenter;
	public final Request request;
	public final Option task;
	public final boolean timed;
	public final String tag;

	public FetchTask(DataPresenter presenter, Option task, Request request, boolean timed, String tag) {
		this.presenter = presenter;
		this.task = task;
		this.request = request;
		this.timed = timed;
		this.tag = tag;
	}

	@Override
	public GenericPair<ResultCode, Object> call() {
		Logger2 logger2 = presenter.logger2;
		Option task = this.task;
		Request request = this.request;
		String tag = this.tag;
		long start = System.nanoTime();
		// Starts as SUCCESS with no value; each early return or caught failure overwrites first.
		GenericPair<ResultCode, Object> result = new GenericPair<>(ResultCode.SUCCESS, null);
		boolean required = false;
		boolean inverted = false;
		Throwable failure = null;
		try {
			required = task.locked;
			ResultCode code;
			if (task.inverted) {
				inverted = true;
				// prepare receives the locked flag; a failing code is returned as is, with no
				// value.
				code = presenter.router.prepare(request.getScreen(), required);
				result.first = code;
				if (!code.isSuccess()) {
					return result;
				}
			}
			Object value;
			// A postponable release is stored on the screen under _RELEASE and the task still
			// runs; a release that cannot be postponed is opened, and the call returns RECOVERED
			// without running the task.
			if (required) {
				UpdateInfo info = (UpdateInfo) presenter.repository.fetchRelease().get();
				if (info != null) {
					if (info.isPostponable()) {
						request.getScreen().putValue("_RELEASE", info);
					} else {
						request.getScreen().open(info, false);
						result.first = ResultCode.RECOVERED;
						return result;
					}
				}
			}
			value = task.getValue();
			result.second = value;
			// Passes the current wall-clock millis to setLimit only after getValue has returned.
			request.setLimit(System.currentTimeMillis());
			long timeout = 0;
			if (this.timed) {
				timeout = System.nanoTime() - start;
				logger2.logTime(ErrorCode.INVOKE, tag, timeout);
			}
			if (this.timed) {
				request.getScreen().getName();
				DateFormats.formatDuration(timeout);
			}
		} catch (Throwable e) {
			failure = e;
			ResultCode code = presenter.router.toError(e);
			result.first = code;
			// Only these five codes write a FAILURE event of the form tag:CODE:message; other
			// codes are mapped but not logged here.
			boolean trace = (code == ResultCode.REJECTED || code == ResultCode.NOT_FOUND ||  code == ResultCode.INVALID_DATA || code == ResultCode.INTERRUPTED || code == ResultCode.INTERNAL_ERROR);
			long timeout = System.nanoTime() - start;
			if (trace) {
				logger2.logEvent(ErrorCode.FAILURE, tag + ":" + result.first.name() + ":" + failure.getMessage());
			}
			DateFormats.formatDuration(timeout);
			ExceptionUtils.rootCause(failure);
		} finally {
			// This block runs on early returns too, so a failed prepare or a RECOVERED result is
			// reported with its result name; success codes omit the result key. The last argument
			// is false only when the prepare step ran.
			if (task.enabled) {
				HashMap<String, String> info = MapUtils.newHashMap(2);
				info.put("elapsed", "" + DateFormats.formatDuration(System.nanoTime() - start));
				if (!result.first.isSuccess()) {
					info.put("result", result.first.name());
				}
				Analytics.logScreenWithInfo(request.getScreen(), tag, info, !inverted);
			}
		}
		return result;
	}
}
