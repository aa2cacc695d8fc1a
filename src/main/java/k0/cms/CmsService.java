/*
 * Service for the portal endpoints that caches the portal-settings promise and clears the base
 * tracker state when a BaseCallback event arrives.
 */
package k0.cms;

import app.base.BaseCallback;
import app.events.Request;
import k0.api.ApiClient;
import app.service.RequestFactory;
import app.concurrent.Promise;

public class CmsService extends ApiClient<CmsApi> implements RequestFactory {

	public static final org.slf4j.Logger LOG10 = org.slf4j.LoggerFactory.getLogger(CmsService.class);

	public CmsService() {
		super("cms", CmsApi.class);
	}

	/**
	 * The portal settings once asked for; a failed load is asked for again on the next call.
	 */
	public volatile Promise settings;

	@Override
	public final Promise emptyResult() {
		return Promise.completed(null);
	}

	@Override
	public final Promise loadPortalSettings() {
		Promise current = settings;
		if (current == null || current.failure != null) {
			current = new Promise<>();
			// The promise is stored before the request is enqueued, so calls made while it is in
			// flight get the same pending promise.
			settings = current;
			api.getPortalSettings().enqueue(new ResponseCallback(current, new ResultTypeToken().getType()));
		}
		return current;
	}

	@Override
	public final void onChanged(Request event) {
		if (event instanceof BaseCallback) {
			super.resetState(true);
		}
	}
}
