/*
 * Routes callbacks from several interfaces through one object: the int kind picks a branch inside
 * each callback method, and payload and extra are cast to whatever that branch needs. Callers must
 * pair a kind with a matching payload and extra when constructing, since a mismatched pair fails
 * with ClassCastException only when the callback runs. The branches cover order placement,
 * subscription purchase, parsing requests into result holders, loading the market cache,
 * completing lifecycle promises, and activity exit or WebView checks. Branches share no state
 * beyond the three final fields.
 */
package api.market;

import android.content.Context;
import android.widget.TextView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import app.activity.base.BaseActivity;
import app.adapter.Row;
import app.config2.Analytics;
import app.concurrent.ResultStream;
import app.model3.ClonableState;
import app.model.MarketCacheService;
import app.model.PortfolioSnapshot;
import app.order.api.Action;
import app.work.z;
import ui.fragment.ControllerFragment;
import app.core.MainApplication;
import trader.order.detail.PositionDetailState;
import app.order.dialog.OrderDialog;
import envelope.Request;
import app.error.AppException;
import app.message.EventType;
import app.message.ResultType;
import app.types.Converter;
import app.types.PairConsumer;
import k0.ee.e;
import app.data.ComponentBase;
import app.data.FragmentHost;
import app.task2.Deferred;
import app.marketdata.ReferenceData;
import app.metrics.EventDrop;
import app.service.AnnotatedService;
import app.presenter.DialogPresenter;
import app.subscription.ui.ConfirmDialogAction;
import app.subscription.ui.SubscriptionPurchaseScreen;
import trading.event.QuotationResponse;
import app.trading2.TradingService2;
import app.response.QuoteResult;
import app.data.DataPresenter;
import app.trading.ListState;
import app.trading.SubscriptionFragment;
import app.trading.SubscriptionTask;
import app.trading.TradingScreen;
import app.trading.ui.OrderDetail;
import app.state.LifecycleState;
import k0.va.b;
import app.trading.model.ExchangeMonths;
import app.trading.model.OrderRequest;
import app.transport.Response;
import app.order.ResultCode;
import app.ui.util.ActivityUtils;
import app.transport.BatchUploader;
import k0.ee.d;
import app.concurrent.Promise;

/*
 * Dispatches each callback, by kind, to the held payload and extra objects.
 */
public final class CallbackAdapter
		implements e.a, Converter, Promise.Callback, DialogPresenter, PairConsumer, b.a {

	/**
	 * Selects the branch in onResult, c, apply and onComplete, and unmatched values fall to each
	 * method's default branch; accept and b ignore it.
	 */
	public final int kind;
	/**
	 * Payload and extra are the two objects a branch works on, such as a screen, service, activity
	 * or promise, and their expected types depend on kind and the method invoked.
	 */
	public final Object payload;
	public final Object extra;

	public CallbackAdapter(int kind, Object payload, Object extra) {
		super();
		this.kind = kind;
		this.payload = payload;
		this.extra = extra;
	}

	@Override
	public void onResult(Object arg) {

		// Kind 4 places the confirmed order, kind 5 applies a picked row, and any other kind starts a
		// subscription purchase.
		switch (this.kind) {
		case 4: {
			final TradingScreen screen = (TradingScreen) this.payload;
			final OrderRequest request = (OrderRequest) this.extra;
			// Only the enabled flag of the PositionDetailState result reaches submitPlace; the
			// rest of the state is dropped.
			screen.submitPlace(request, ((PositionDetailState) arg).enabled);
			break;
		}

		case 5: {
			final OrderDialog dialog = (OrderDialog) this.payload;
			final TextView     textView = (TextView)     this.extra;

			// Results other than a Row, null included, are ignored and leave the text view
			// unchanged.
			if (arg instanceof Row) {
				dialog.setSelectedItem(((Row) arg).data, textView);
			}
			break;
		}

		default: {
			final SubscriptionPurchaseScreen screen = (SubscriptionPurchaseScreen) this.payload;
			final ArrayList<OrderDetail> details = (ArrayList<OrderDetail>) this.extra;

			// --- Prepare task parameters ---
			final ListState state = (ListState) screen.controller.entry;
			final DataPresenter presenter = (DataPresenter) screen.controller.getOwner();
			final SubscriptionFragment fragment = (SubscriptionFragment) screen.controller.fragment;
			// Loading is shown before the task is submitted, and the ConfirmDialogAction chained
			// with then handles what follows once the task finishes.
			fragment.showLoading();

			final ArrayList<ExchangeMonths> exchangeMonthsList = new ArrayList<>();
			// Each selected detail becomes one ExchangeMonths carrying the codes of its side,
			// level and mode, so an empty selection submits an empty list.
			for (final OrderDetail detail : details) {
				final ExchangeMonths entry = new ExchangeMonths();
				entry.setExchange(detail.side.code);
				entry.setLevel(detail.level.code);
				entry.setMonths(detail.mode.code);
				exchangeMonthsList.add(entry);
			}

			// The task is submitted under the name purchase together with the controller's list
			// state entry, and the confirm action is chained on its result.
			presenter.submitTask("purchase", state, new SubscriptionTask(presenter, exchangeMonthsList, 0))
					.then(new ConfirmDialogAction(screen, fragment));
			break;
		}
		}
	}

	@Override
	public Object b(final z lookup) {
		// The payload is a name, and the extra computes a second string from the Context that the
		// lookup supplies; both go into the returned object.
		final String name = (String) this.payload;
		final String version = ((k0.ad.e) this.extra).d(lookup.get(Context.class));
		return new d(name, version);
	}

	@Override
	public Object c() {
		switch (this.kind) {

		// Kind 12 asks the uploader's store to load the given response and returns whatever it
		// loads.
		case 12:
			final BatchUploader bundle = (BatchUploader) this.payload;
			final Response source = (Response) this.extra;
			return bundle.store.load(source);
		default:
			final BatchUploader factory = (BatchUploader) this.payload;
			final Map<String, Integer> indexMap = (HashMap<String, Integer>) this.extra;
			// Every other kind reports each map entry to metrics as dropped with the
			// invalid-payload cause, passing value then key, and returns null; an empty map
			// records nothing.
			for (final Map.Entry<String, Integer> entry : indexMap.entrySet()) {
				factory.metrics.recordDropped(entry.getValue().intValue(), entry.getKey(), EventDrop.Cause.INVALID_PAYLOD);
			}
			return null;
		}
	}

	@Override
	public void accept(Object first, Object second) {
		// Only the first argument is used and it must be a ResultCode. The component hears the
		// code first, and the promise stores it and completes only after onStartResult returns.
		ComponentBase component = (ComponentBase)     this.payload;
		Promise        deferred = (Promise) this.extra;
		ResultCode code = (ResultCode) first;

		component.onStartResult(code);

		deferred.value = code;
		deferred.complete();
	}

	@Override
	public Object apply(final Object param1) {
		switch (this.kind) {

		// Kind 0 reads the result type from the request, parses the request with the held Type
		// into ReferenceData, and returns both wrapped in a ClonableState.
		case 0: {
			final AnnotatedService service = (MarketService) this.payload;
			final Type type = (Type) this.extra;
			final Request request = (Request) param1;
			final ResultType state = request.getResult();
			final ReferenceData ctx = (ReferenceData) service.parser.parse(request, type);
			final ClonableState result = new ClonableState(0);
			result.state = state;
			result.filter = ctx;
			return result;
		}
		// Every other kind does the same with a QuotationResponse, stored in a QuoteResult as
		// status and quotation.
		default: {
			final AnnotatedService service = (TradingService2) this.payload;
			final Type type = (Type) this.extra;
			final Request req = (Request) param1;
			final ResultType state = req.getResult();
			final QuotationResponse _instance = (QuotationResponse) service.parser.parse(req, type);
			final QuoteResult result = new QuoteResult(0);
			result.status = state;
			result.quotation = _instance;
			return result;
		}
		}
	}

	@Override
	public void onComplete(final Promise async) {
		switch (this.kind) {
		case 1:
			final MarketCacheService service = (MarketCacheService) this.payload;
			final Deferred.Completion completion = (Deferred.Completion) this.extra;
			try {
				// A throw from get also lands in the catch. A state other than SUCCESS becomes
				// AppException 4005, whose message is the market event type, a colon and the
				// state.
				final ClonableState Result = (ClonableState) async.get();
				if (Result.state != ResultType.SUCCESS) {
					String error = EventType.MARKET + ":" + Result.state;
					throw new AppException(error, null, 4005);
				}
				// The view is replaced before the snapshot is read, so a later throw leaves the new
				// view in place.
				service.view = service.new MarketCacheView();

				service.snapshot = PortfolioSnapshot.read(Result.filter);
				// If complete itself throws, the catch completes exceptionally and state
				// becomes false.
				completion.complete();
				service.state = new Deferred.Snapshot(true);
			} catch (final Throwable any) {
				completion.completeExceptionally(any);
				service.state = new Deferred.Snapshot(false);
			}
			break;

		case 6:
			final FragmentHost host = (FragmentHost) this.payload;
			final Promise proxy = (Promise) this.extra;
			// The host is marked RESTARTED before the tracker binds it and before the proxy
			// completes, so both run after the state change.
			host.state.set(LifecycleState.RESTARTED);
			host.lifecycleTracker.onBind(host);
			proxy.complete();
			break;
		case 9:
			final ResultStream std = (ResultStream) this.payload;
			final Promise.Callback _this = (Promise.Callback) this.extra;
			// The promise passed in is ignored; the held stream is handed to the held callback
			// instead.
			_this.onComplete(std);
			break;
		case 11:
			final BaseActivity exitContext = (BaseActivity) this.payload;
			final BaseActivity receiver = (BaseActivity) this.extra;
			final MainApplication app = (MainApplication) exitContext.getApplication();
			try {
				// Only a true result exits the app, with the second activity passed to exitApp; a
				// false result or any throw, including one from get, does nothing.
				if (((Boolean) async.get()).booleanValue()) {
					app.exitApp(receiver);
				}
			} catch (final Throwable any) {
				// ignored
			}
			break;
		default:
			final BaseActivity context = (BaseActivity) this.payload;
			final ControllerFragment callback = (ControllerFragment) this.extra;
			try {
				// Nothing happens once the activity is finishing or destroyed. False leaves the
				// web screen (it has no WebView), true launches the WebView package, and any failure is logged.
				if (!ActivityUtils.isHostFinishedOrDestroyed(context)) {
					if (!((Boolean) async.get()).booleanValue()) {
						context.onBackPressed();
					} else {
						context.launchApp("com.google.android.webview");
					}
				}
			} catch (final Throwable any) {
				Analytics.logException("WebViews", "failed to validate", any);
			}
			break;
		}
	}

}
