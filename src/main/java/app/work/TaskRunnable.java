/*
 * Runs one of twelve unrelated deferred actions, picked by kind, with first and second holding the
 * two objects that action works on. Some cases feed data into state owned by another object: they
 * add a provider to a provider set under its lock, merge quote snapshots into matching hubs, or
 * replace a tracked trading result's state with a merged copy. Others do work and then signal:
 * they settle a promise from a Callable, force a high-priority report upload before releasing a
 * latch, or finish a scheduled job. The rest forward a single call to a handler, transport, push
 * manager or screen.
 */
package app.work;

import android.app.job.JobParameters;
import android.database.SQLException;
import android.util.Log;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;

import java.util.Objects;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;

import app.order.Exchange;
import app.order.UsageLimit;
import app.result.TradingResult;
import app.task2.Comparisons;
import app.trading.model.ExchangeLevel;
import trading.event.QuotationResponse;
import app.payload.ReportPayload;
import k0.thread.Sentinels;
import app.trading2.TradingService2;

public final class TaskRunnable implements Runnable {

    /**
     * Selects the case in run(): 0 through 10 each have their own case, and any other value
     * finishes a JobInfoSchedulerService job.
     */
    public final int kind;
    public final Object first;
    public final Object second;

    public TaskRunnable(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        switch(this.kind) {
            case 0:
                ProviderSet providerSet = (ProviderSet)this.first;
                k0.xd.b provider = (k0.xd.b)this.second;
                // provider.get() runs while the set's lock is held, so a slow provider blocks
                // every other caller that synchronizes on the same set.
                synchronized (providerSet) {
                    // until the values are resolved, providers are only collected
                    if (providerSet.values == null) {
                        providerSet.pending.add(provider);
                    } else {
                        providerSet.values.add(provider.get());
                    }
                }
                return;

            case 1:
                // The handler is the entry's key; the entry's value is not used here.
                Map.Entry listenerEntry = (Map.Entry)this.first;
                app.task2.Event busEvent = (app.task2.Event)this.second;
                ((app.events.EventHandler)listenerEntry.getKey()).handle(busEvent);
                return;

            case 2:
                k0.task.NamedThreadFactory factory = (k0.task.NamedThreadFactory)this.first;
                Runnable runnable = (Runnable)this.second;

                // The priority and the StrictMode policy are applied to the current thread before
                // the wrapped runnable runs, so it executes under them; a null policy leaves the
                // thread's existing policy in place, and neither setting is restored afterwards.
                android.os.Process.setThreadPriority(factory.priority);
                android.os.StrictMode.ThreadPolicy threadPolicy = factory.policy;
                if (threadPolicy != null) {
                    android.os.StrictMode.setThreadPolicy(threadPolicy);
                }
                runnable.run();
                return;

            case 3:
                Callable callable = (Callable)this.first;
                // The Callable's result completes the future's owner promise, and any Exception
                // fails it; an Error thrown by call() is not caught here and propagates out of
                // run().
                app.concurrent.Promise owner = ((k0.task.TaskFuture)this.second).owner;

                try {
                    Object result = callable.call();
                    owner.complete(result);
                } catch (Exception e) {
                    owner.fail(e);
                }
                return;

            case 4:
                 app.http.dispatch.HttpImporterBase base = (app.http.dispatch.HttpImporterBase)this.first;
                 app.callback.ResultCallbacks response = (app.callback.ResultCallbacks)this.second;

                 app.collect.ObjectList array = base.listeners;
                 // The listener count is read once before the loop, and each listener is taken by
                 // index from the list's backing elements array and cast to Callback.
                 int count = array.size;
                 // a failing listener must not keep the others from being notified
                 for (int i = 0; i < count; i++) {
                     try {
                         ((app.callback.ResultCallbacks.Callback) array.elements[i]).onFinish();
                     } catch (Throwable e) {
                         app.logging.Logger2 logger = app.http.dispatch.HttpImporterBase.LOG;
                         Objects.toString(response);
                         logger.getClass();
                     }
                 }
                 return;

            case 5:
                websocket.transport.WebSocketTransport transport = (websocket.transport.WebSocketTransport)this.first;
                envelope.Request request = (envelope.Request)this.second;
                // The request is sent on whichever thread runs this task.
                transport.send(request);
                return;

            case 6:
                app.market.request.PricingFeed feed = (app.market.request.PricingFeed)this.first;
                app.market.QuoteSnapshot incoming = (app.market.QuoteSnapshot)this.second;

                int ZERO_VALUE = app.market.request.PricingFeed.ZERO_VALUE;
                // Works on a copy of the incoming snapshot, and only hubs whose lastUpdate matches
                // the copy's context are updated and notified.
                app.market.QuoteSnapshot quote = app.market.QuoteSnapshot.copyOf(incoming);

                for (app.market.QuoteSnapshotHub streamEntry : (Iterable<app.market.QuoteSnapshotHub>) feed.orderEntries.values()) {
                    if (streamEntry.lastUpdate != quote.getContext()) continue;

                    app.collect.IntHashMap map = quote.quotesByKey;
                    // Subscribers receive the copy after the hub's map is updated, in list order,
                    // with the size read once before the loop.
                    List cache = streamEntry.subscribers;
                    // A snapshot replaces the hub's map with a new IntHashMap built from the
                    // quote's entries; anything else is merged with putAll, overwriting keys
                    // already present. A hub holding {1:a, 2:b} and a delta {2:c} ends with {1:a,
                    // 2:c}, while a snapshot {3:d} leaves only {3:d}.
                    if (quote.isSnapshot()) {
                        streamEntry.quotesByKey = new app.collect.IntHashMap(map);
                    } else {
                        streamEntry.quotesByKey.putAll(map);
                    }

                    for (int i = 0, size = cache.size(); i < size; i++) {
                        ((app.market.QuoteSnapshotListener) cache.get(i)).onQuoteSnapshot(quote);
                    }
                }
                return;

            case 7:
                app.report.ReportSender sender = (app.report.ReportSender)this.first;
                CountDownLatch sch = (CountDownLatch)this.second;
                // Only SQLException is caught, so any other exception from the upload leaves run()
                // before countDown is reached.
                try {
                    app.transport.EventTransport<ReportPayload> transport2 = sender.transport;
                    app.transport.SendPriority priority2 = app.transport.SendPriority.HIGHEST;
                    // Only a DefaultTransport is uploaded: its delegate is rebuilt with
                    // SendPriority.HIGHEST and passed to the TransportHost instance's uploader,
                    // and with any other transport nothing is sent.
                    if (transport2 instanceof app.transport.runtime.DefaultTransport) {
                        k0.na.o anc = ((app.transport.runtime.DefaultTransport)transport2).delegate.withPriority(priority2);
                        app.transport.runtime.TransportHost.instance().uploader.upload(anc, 1);
                    } else if (Log.isLoggable("TRuntime.ForcedSender", 5)) {
                        String.format("Expected instance of `TransportImpl`, got `%s`.", transport2);
                    }
                } catch (SQLException ignored) {
                    // the latch is released whether or not the send succeeded
                }
                sch.countDown();
                return;

            case 8:
                app.push.PushTokenManager manager = (app.push.PushTokenManager)this.first;
                app.event.MarkerEvent event = (app.event.MarkerEvent)this.second;
                // Both operands are null-checked with getClass() before refreshToken is called
                // with null, unlike DispatchRunnable's case 4, which passes the holder's text.
                manager.getClass();
                event.getClass();
                manager.refreshToken((String)null);
                return;

           case 9:
                app.screens.UtilityMenuFragment screen = (app.screens.UtilityMenuFragment)this.first;
                String destination1 = (String)this.second;
                app.logging.Logger2 log = app.screens.UtilityMenuFragment.log2;
                // The URL is opened only when ActivityUtils.isHostFinishedOrDestroyed reports
                // false for the screen's activity.
                if (!app.ui.util.ActivityUtils.isHostFinishedOrDestroyed(screen.activity)) {
                    screen.activity.openUrl(destination1);
                }
                return;

           case 10:
                k0.api.ApiClient client = (TradingService2)this.first;
                QuotationResponse portfolioResponse = (QuotationResponse)this.second;
                // The tracker's current result, if one is set, is wrapped in a one-element
                // iterable, and a missing result gives the empty iterable, so the loop below runs
                // at most once.
                TradingResult active = client.tracker.resultRef.get();
                Sentinels.SentinelIterator single = null;
                if (active != null) {
                    Object unused = Sentinels.EMPTY_MARKER;
                    single = new Sentinels.SentinelIterator<>();
                    single.value = active;
                }
                Sentinels.IterableWrapper caches;
                if (single == null) {
                    caches = Sentinels.EMPTY_ITERABLE;
                } else {
                    Object unused = Sentinels.EMPTY_MARKER;
                    caches = new Sentinels.IterableWrapper<>(single);
                }
                Iterator iterator = caches.iterator;
                while (iterator.hasNext()) {
                    TradingResult cache = (TradingResult)iterator.next();
                    // A result that does not accept the response keeps its state unchanged.
                    if (!cache.accepts(portfolioResponse)) {
                        continue;
                    }
                    TradingResult.State state = cache.state;
                    state.getClass();
                    TradingResult.State updated;
                    // A snapshot response rebuilds the state from the response alone; otherwise a
                    // new State is assembled from a copy of the old items map, so the previous
                    // state object is not mutated.
                    if (portfolioResponse.isSnapshot()) {
                        updated = TradingResult.State.from(portfolioResponse);
                    } else {
                        updated = new TradingResult.State();
                        updated.items = new HashMap<>(state.items);
                        updated.summary = state.summary;
                        // The summary is replaced only when the response carries a non-null
                        // quotation type, and a null level list is treated as empty.
                        UsageLimit summary = portfolioResponse.getQuotationType();
                        if (summary != null) {
                            updated.summary = summary;
                        }
                        HashMap items = updated.items;
                        Iterable changes = portfolioResponse.getLevels();
                        if (changes == null) {
                            changes = Sentinels.EMPTY_ITERABLE;
                        } else {
                            Object unused = Sentinels.EMPTY_MARKER;
                        }
                        // only newer versions replace the stored item
                        for (ExchangeLevel item : (Iterable<ExchangeLevel>) changes) {
                            Exchange key = item.getExchange();
                            // An incoming level replaces the stored one for its exchange when
                            // Comparisons.isNotGreater(stored, incoming) holds.
                            if (Comparisons.isNotGreater((ExchangeLevel) items.get(key), item)) {
                                items.put(key, item);
                            }
                        }
                    }
                    // The fully built state is assigned in one step, so readers of cache.state see
                    // either the old object or the new one and never a partly merged map.
                    cache.state = updated;
                }
                return;

            default:
                JobInfoSchedulerService service = (JobInfoSchedulerService)this.first;
                JobParameters jobParameters = (JobParameters)this.second;

                int jobid = JobInfoSchedulerService.a_4;

                // The job is reported finished with false, so JobScheduler does not reschedule it.
                service.jobFinished(jobParameters, false);
                return;
        }
    }
}
