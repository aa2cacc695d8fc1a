/*
 * Builds an indexed snapshot of reference data and clones it. read() rejects an invalid payload
 * and copies the title, base currency id and pricing delay only when they are set. It then builds
 * the broker header and turns each non-null list into a map keyed by an id taken from its
 * elements. A list that is absent leaves its field null, so readers must null-check every map.
 * create() returns a new snapshot that shares the header object and passes each map through a copy
 * step, serving as the Factory implementation.
 */
package app.model;

import java.util.HashMap;
import java.util.List;

import app.collect.IntHashMap;
import app.errors.StateException;
import app.marketdata.ReferenceData;
import app.model2.Broker;
import app.model2.Currency;
import app.model2.CurrencyPair;
import app.model2.FeeSchedule;
import app.model2.FuturesContract;
import app.model2.InstrumentDisplay;
import app.model2.LocalizedName;
import app.model2.MarginConfig;
import app.model2.ProductSpec;
import app.model2.RateAdjustment;
import app.task2.Comparisons;
import k0.thread.ListUtils;
import k0.thread.MapUtils;
import k0.thread.Sentinels;
import app.types.Factory;

public class PortfolioSnapshot extends Comparisons implements Factory<PortfolioSnapshot> {
    /**
     * Theme server name from the payload; it is also passed to Broker.fromRecord when the header
     * is built.
     */
    public String title;
    public Broker header;
    /**
     * Base currency id; it stays 0 when the payload value is 0 or negative.
     */
    public byte level;
    /**
     * Pricing delay interval from the payload, not a clock time; it stays 0 when the payload value
     * is not positive.
     */
    public long timestamp;
    /**
     * Instrument codes (LocalizedName) keyed by their id.
     */
    public HashMap quotesByKey;
    /**
     * Futures contracts keyed by contract id.
     */
    public IntHashMap<FuturesContract> orders;
    /**
     * Currencies keyed by currency id, not by name.
     */
    public HashMap entriesByName;
    /**
     * Product specs from getInstruments(), keyed by id.
     */
    public HashMap tagsByKey;
    /**
     * Fee schedules keyed by instrument id.
     */
    public HashMap lotsByKey;
    /**
     * Currency pairs keyed by pair id.
     */
    public HashMap accountsByKey;
    /**
     * Margin configs keyed by instrument id.
     */
    public HashMap limitsByKey;
    /**
     * Rate adjustments keyed by currency pair id.
     */
    public HashMap balancesByKey;
    /**
     * Instrument display entries from getItInstruments(), keyed by id.
     */
    public IntHashMap<InstrumentDisplay> positions;

    public PortfolioSnapshot() {
    }


    public static final PortfolioSnapshot read(ReferenceData payload) {
        // An invalid payload throws StateException before any field is read, so no partly filled
        // snapshot is returned.
        if (!payload.isValid()) {
            throw new StateException();
        }

        PortfolioSnapshot model = new PortfolioSnapshot();
        Broker institution = payload.getInstitution();

        if (payload.getThemeServer() != null) {
            model.title = payload.getThemeServer();
        }

        // Only positive ids are kept: with getBaseCurrencyId() of 3, level becomes 3; with 0 or -1
        // it stays at the default 0.
        if (payload.getBaseCurrencyId() > 0) {
            model.level = payload.getBaseCurrencyId();
        }

        if (payload.getPricingDelayInterval() > 0) {
            model.timestamp = payload.getPricingDelayInterval();
        }

        // The header is built from the payload and the title, so title must be assigned first;
        // with no institution the header stays null.
        if (institution != null) {
            model.header = Broker.fromRecord(payload, model.title);
        }

        if (payload.getContracts() != null) {
            final List<FuturesContract> nonnull2 = payload.getContracts();
            Iterable source2 = nonnull2;
            // The map is presized from the list size, so it holds every contract without growing.
            final IntHashMap<FuturesContract> store2 = MapUtils.newBuffer(ListUtils.sizeOf(nonnull2));
            if (source2 == null) {
                source2 = Sentinels.EMPTY_ITERABLE;
            }
            for (final Object item : source2) {
                final FuturesContract current = (FuturesContract) item;
                // Each element is keyed by getId(); a null element in the list makes this loop
                // throw a NullPointerException.
                store2.put(current.getId(), current);
            }

            model.orders = store2;
        }

        if (payload.getCurrencies() != null) {
            final List<Currency> nonnull3 = payload.getCurrencies();
            Iterable source3 = nonnull3;
            final HashMap store3 = MapUtils.newHashMap(ListUtils.sizeOf(nonnull3));
            if (source3 == null) {
                source3 = Sentinels.EMPTY_ITERABLE;
            }
            for (final Object item : source3) {
                final Currency current = (Currency) item;
                // In a HashMap a repeated id keeps only the last element: two currencies with id 7
                // leave just the second one.
                store3.put(current.getId(), current);
            }

            model.entriesByName = store3;
        }

        if (payload.getInstruments() != null) {
            final List<ProductSpec> nonnull4 = payload.getInstruments();
            Iterable source4 = nonnull4;
            final HashMap store4 = MapUtils.newHashMap(ListUtils.sizeOf(nonnull4));
            if (source4 == null) {
                source4 = Sentinels.EMPTY_ITERABLE;
            }
            for (final Object item : source4) {
                final ProductSpec current = (ProductSpec) item;
                store4.put(current.getId(), current);
            }

            model.tagsByKey = store4;
        }

        if (payload.getItInstruments() != null) {
            final List<InstrumentDisplay> nonnull5 = payload.getItInstruments();
            Iterable source5 = nonnull5;
            final IntHashMap<InstrumentDisplay> store5 = MapUtils.newBuffer(ListUtils.sizeOf(nonnull5));
            if (source5 == null) {
                source5 = Sentinels.EMPTY_ITERABLE;
            }
            for (final Object item : source5) {
                final InstrumentDisplay current = (InstrumentDisplay) item;
                store5.put(current.getId(), current);
            }

            model.positions = store5;
        }

        if (payload.getCurrencyPairs() != null) {
            final List<CurrencyPair> nonnull6 = payload.getCurrencyPairs();
            Iterable source6 = nonnull6;
            final HashMap store6 = MapUtils.newHashMap(ListUtils.sizeOf(nonnull6));
            if (source6 == null) {
                source6 = Sentinels.EMPTY_ITERABLE;
            }
            for (final Object item : source6) {
                final CurrencyPair current = (CurrencyPair) item;
                store6.put(current.getId(), current);
            }

            model.accountsByKey = store6;
        }

        if (payload.getInstrumentCodes() != null) {
            final List<LocalizedName> nonnull7 = payload.getInstrumentCodes();
            Iterable source7 = nonnull7;
            final HashMap store7 = MapUtils.newHashMap(ListUtils.sizeOf(nonnull7));
            if (source7 == null) {
                source7 = Sentinels.EMPTY_ITERABLE;
            }
            for (final Object item : source7) {
                final LocalizedName current = (LocalizedName) item;
                store7.put(current.getId(), current);
            }

            model.quotesByKey = store7;
        }

        if (payload.getFeeTemplates() != null) {
            final List<FeeSchedule> nonnull8 = payload.getFeeTemplates();
            Iterable source8 = nonnull8;
            final HashMap store8 = MapUtils.newHashMap(ListUtils.sizeOf(nonnull8));
            if (source8 == null) {
                source8 = Sentinels.EMPTY_ITERABLE;
            }
            for (final Object item : source8) {
                final FeeSchedule current = (FeeSchedule) item;
                // Fee schedules are keyed by instrument id, so an instrument with several
                // schedules keeps only its last one.
                store8.put(current.getInstrumentId(), current);
            }

            model.lotsByKey = store8;
        }

        if (payload.getRateTemplates() != null) {
            final List<RateAdjustment> nonnull9 = payload.getRateTemplates();
            Iterable source9 = nonnull9;
            final HashMap store9 = MapUtils.newHashMap(ListUtils.sizeOf(nonnull9));
            if (source9 == null) {
                source9 = Sentinels.EMPTY_ITERABLE;
            }
            for (final Object item : source9) {
                final RateAdjustment current = (RateAdjustment) item;
                // Keyed by each adjustment's currency pair id rather than its own id, so a later
                // adjustment for the same pair replaces the earlier one.
                store9.put(current.getCurrencyPairId(), current);
            }

            model.balancesByKey = store9;
        }

        if (payload.getMarginTemplates() != null) {
            final List<MarginConfig> nonnull10 = payload.getMarginTemplates();
            Iterable source10 = nonnull10;
            final HashMap store10 = MapUtils.newHashMap(ListUtils.sizeOf(nonnull10));
            if (source10 == null) {
                source10 = Sentinels.EMPTY_ITERABLE;
            }
            for (final Object item : source10) {
                final MarginConfig current = (MarginConfig) item;
                // Like lotsByKey, margin configs are keyed by instrument id, with the last config
                // for an instrument winning.
                store10.put(current.getInstrumentId(), current);
            }

            model.limitsByKey = store10;
        }

        // Fields for lists the payload did not provide are still null here.
        return model;
    }

    /**
     * Builds the new snapshot field by field: the scalars and the header reference carry over as
     * they are, and each map goes through MapUtils.copyOf or a new IntHashMap.
     */
    @Override
    public final PortfolioSnapshot create() {
        PortfolioSnapshot output = new PortfolioSnapshot();
        output.title = title;
        // The same Broker object is referenced by both snapshots, so changes to it show in each.
        output.header = (header);
        output.level = level;
        output.timestamp = timestamp;
        // A null or empty orders map is replaced by a new IntHashMap over a zero-size buffer, so
        // the copy's orders is never null even when the source's is.
        output.orders = new IntHashMap<>((orders == null || orders.size == 0) ? MapUtils.newBuffer(0) : orders);
        output.entriesByName = MapUtils.copyOf(entriesByName);
        output.tagsByKey = MapUtils.copyOf(tagsByKey);
        output.lotsByKey = MapUtils.copyOf(lotsByKey);
        output.accountsByKey = MapUtils.copyOf(accountsByKey);
        output.limitsByKey = MapUtils.copyOf(limitsByKey);
        // positions follows the same rule as orders, so it is never null in the copy.
        output.positions = new IntHashMap<>((positions == null || positions.size == 0) ? MapUtils.newBuffer(0) : positions);
        output.balancesByKey = MapUtils.copyOf(balancesByKey);
        output.quotesByKey = MapUtils.copyOf(quotesByKey);
        return output;
    }

}
