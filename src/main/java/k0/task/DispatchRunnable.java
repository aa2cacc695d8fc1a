/*
 * Runs one of nine callbacks chosen by the integer __ and casts _1 and _2 to the types that branch
 * needs, so each kind must be paired with matching arguments. Kind 0 runs a task and fails its
 * TaskFuture's owner promise on an Exception; ActionRunnable kind 0 submits it to the scheduler's
 * executor, which is how each FixedRateTask period runs. Kinds 3 to 5 and 7 fan an update out to
 * matching cache entries and their listeners, kind 6 runs a command and logs failures, and any
 * other kind steps a NumberPad down.
 */
package k0.task;

import android.graphics.Typeface;
import android.view.View;

import java.util.concurrent.ConcurrentHashMap;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;

import app.market.ChartCache;
import app.market.ChartListener;
import app.market.ChartUpdate;
import app.market.RateHub;
import app.market.RateListener;
import app.market.RateSnapshot;
import app.market.TickHub;
import app.market.TickListener;
import app.market.TickUpdate;
import app.market.request.PricingFeed;
import app.config2.Analytics;
import app.push.PushTokenManager;
import app.keypad.NumberPad;
import app.trading2.TradingService2;
import app.trading.model.AccountBalance;
import app.collect.ObjectList;
import app.model5.Candle;
import app.model5.Snapshot;
import app.res.fonts.TypefaceCallback;
import trading.event.StatementGroup;
import trading.event.StatementListener;
import trading.event.StatementResponse;
import k0.thread.ExceptionUtils;

// Runs one of several small callbacks, selected by kind
public final class DispatchRunnable implements Runnable {

    // Kind of callback and its two arguments
    public final int __;
    public final Object _1;
    public final Object _2;

    // Runs the command for the given manager, reporting any failure
    public DispatchRunnable( PushTokenManager manager, Runnable runnable, String label )
    {
        // The manager goes into _2 and the runnable into _1, the reverse of the argument order,
        // because case 6 reads them back that way.
        __ = 6;
        _2 = manager;
        _1 = runnable;
    }
    /**
     * Kind i selects the branch in run; wrong argument types for that branch surface as a
     * ClassCastException only when run executes.
     */
    public DispatchRunnable( int i, Object obj1, Object obj2 )
    {
        __ = i;
        _1 = obj1;
        _2 = obj2;
    }

    @Override
    public void run() {

        switch( __ ) {

            case 0: {

                final Runnable runnable    = (Runnable) _1;
                final TaskFuture   taskFuture = (TaskFuture) _2;

                try {

                    runnable.run();
                }

                catch( Exception t ) {

                    // report the failure to the owning future, then rethrow
                    taskFuture.owner.fail( t );
                    // After fail, the exception is rethrown to whatever thread runs this; only
                    // Exception is caught, so an Error propagates without fail being called.
                    throw t;
                }

                break;
            }

            case 1: {

                TypefaceCallback callback = (TypefaceCallback) this._1;
                Typeface tf = (Typeface) this._2;

                callback.onTypefaceLoaded( tf );
                break;
            }

            case 2: {

                androidx.fragment.app.m this_ = (androidx.fragment.app.m) this._1;
                androidx.fragment.app.m.d operation = (androidx.fragment.app.m.c) this._2;

                // The callback fires only while operation is still in this_.b_3; if it has already
                // been removed, nothing happens.
                if( this_.b_3.contains( operation ) )
                {
                    androidx.fragment.app.m.d.b impact = operation.a_4;
                    View view = operation.c.H;
                    impact.a( view, this_.a_4 );
                }

                break;
            }

            case 3: {

                PricingFeed this_ = (PricingFeed) this._1;
                TickUpdate tickUpdate = (TickUpdate)this._2;

                // Every hub in depthEntries is checked, so each hub matching the context,
                // contract, instrument and valid flag receives the same update.
                for( TickHub tickHub : (Iterable<TickHub>) this_.depthEntries.values() ) {

                    if( tickHub.lastUpdate == tickUpdate.getContext() &&
                            tickHub.id == tickUpdate.getContractId() &&
                            tickHub.instrumentId == tickUpdate.getInstrumentId() &&
                            tickHub.valid ) {

                        final boolean snapshot = tickUpdate.isSnapshot();
                        final List<Snapshot> ticks = tickUpdate.getTicks();

                        // A snapshot replaces the hub's ticks and any other update appends to
                        // them; touch then runs before subscribers are notified.
                        if( snapshot )
                            tickHub.replaceTicks( ticks );
                        else
                            tickHub.addTicks( ticks );

                        tickHub.touch();

                        for( TickListener tickListener : tickHub.subscribers ) {
                            tickListener.onTicks( tickUpdate );
                        }
                    }
                }
                break;
            }

            case 4: {

                PricingFeed this_ = (PricingFeed) this._1;
                RateSnapshot rateSnapshot = (RateSnapshot) this._2;

                // The update is copied once before the loop, so every matching hub and listener
                // sees that copy rather than the caller's object.
                final RateSnapshot ratesCopy = RateSnapshot.copyOf(rateSnapshot);

                for( RateHub rateHub : (Iterable<RateHub>) this_.singleEntries.values() ) {

                    if( rateHub.lastUpdate == ratesCopy.getContext() && rateHub.valid ) {

                        rateHub.touch();

                        final HashMap _new = ratesCopy.ratesByKey;

                        final ObjectList listeners = rateHub.subscribers;

                        // A snapshot swaps in a new map, while a delta merges through putAll.
                        // Example: rates {A=1, B=2} with update {B=3} become {A=1, B=3} as a delta
                        // but {B=3} as a snapshot.
                        if( ratesCopy.isSnapshot() )
                            rateHub.rates = new ConcurrentHashMap<>( _new );
                        else
                            rateHub.rates.putAll( _new );

                        for( int i = 0, size = listeners.size; i < size; i++ )
                            ( (RateListener) listeners.elements[ i ] ).onRates( ratesCopy );
                    }
                }
                break;
            }

            case 5: {

                PricingFeed this_ = (PricingFeed) this._1;
                ChartUpdate chartUpdate = (ChartUpdate)this._2;

                // Matching mirrors the tick branch but keys on timestamp, id2 and chart type;
                // snapshots replace cached candles, other updates append them.
                for( ChartCache chartCache : (Iterable<ChartCache>) this_.chartEntries.values() ) {

                    if( chartCache.timestamp == chartUpdate.getContext() &&
                            chartCache.id2 == chartUpdate.getContractId() &&
                            chartCache.chartType == chartUpdate.getChartType() &&
                            chartCache.valid ) {

                        final boolean snapshot = chartUpdate.isSnapshot();
                        final List<Candle> entries = chartUpdate.getCharts();

                        if( snapshot )
                            chartCache.replaceEntries( entries );
                        else
                            chartCache.addEntries( entries );

                        chartCache.touch();

                        for( ChartListener chartListener : chartCache.subscribers ) {
                            chartListener.onChart( chartUpdate );
                        }
                    }
                }

                break;
            }

            case 6: {

                PushTokenManager this_ = (PushTokenManager) this._2;
                Runnable command = (Runnable) this._1;


                try {

                    command.run();
                }
                catch( Throwable t ) {

                    // Any Throwable, Errors included, is swallowed after logging the token and the
                    // root-cause message prefixed with "execute: ", so a failing command never
                    // propagates out of run.
                    Analytics.logError( this_.token, "execute: " + ExceptionUtils.rootMessage( t ) );
                }
                break;
            }

            case 7: {

                TradingService2 this_ = (TradingService2) this._1;
                StatementResponse response = (StatementResponse) this._2;

                for( StatementGroup worker : (Iterable<StatementGroup>) this_.statements.values() ) {

                    // The statement is fetched again for each group; a null statement matches no
                    // group, so no listener is called.
                    final AccountBalance statement = response.getStatement();

                    if( statement != null && worker.id == statement.getAccountId() ) {
                        worker.touch();
                        worker.statement.set( statement );

                        for( StatementListener statementListener : worker.listeners ) {
                            statementListener.onStatement( response );
                        }
                    }
                }

                break;
            }

            // Every kind not handled above, including negative values and values above 7, ends
            // here and treats _1 as a NumberPad and _2 as the step.
            default: {

                NumberPad this_ = (NumberPad) this._1;

                final BigDecimal step = (BigDecimal) this._2;

                this_.stepDown( step );

                break;
            }

        }
    }
}
