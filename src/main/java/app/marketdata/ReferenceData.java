package app.marketdata;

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
import app.task2.Event;
import k0.thread.StringUtils;

import java.util.List;

/**
 * Getters hand out the stored lists themselves, not copies, so any change a caller makes is seen
 * by every other holder.
 */
public class ReferenceData extends Event {

    /**
     * The base currency identifier.
     */
    private byte baseCurrencyId;

    /**
     * The contracts.
     */
    private List<FuturesContract> contracts;

    /**
     * The currencies.
     */
    private List<Currency> currencies;

    /**
     * The currency pairs.
     */
    private List<CurrencyPair> currencyPairs;

    /**
     * The fee templates.
     */
    private List<FeeSchedule> feeTemplates;

    /**
     * The institution.
     */
    private Broker institution;

    /**
     * The instrument codes.
     */
    private List<LocalizedName> instrumentCodes;

    /**
     * The instruments.
     */
    private List<ProductSpec> instruments;

    /**
     * The instrument display entries.
     */
    private List<InstrumentDisplay> itInstruments;

    /**
     * The margin templates.
     */
    private List<MarginConfig> marginTemplates;

    /**
     * The rate templates.
     */
    private List<RateAdjustment> rateTemplates;

    /**
     * The pricing delay interval.
     */
    private long pricingDelayInterval;

    /**
     * The theme server.
     */
    private String themeServer;

    // ------------------------------------------------------------------------
    //
    // Access operations.
    //
    // ------------------------------------------------------------------------

    /**
     * The base currency identifier.
     */
    /** Complete enough to list the instruments: the institution, instruments and contracts are present. */
    public final boolean isValid() {
        return getInstitution() != null && getInstruments() != null && getContracts() != null;
    }

    public final byte getBaseCurrencyId() {
        // A byte, the same key type as the map from DataSource.getCurrencies.
        return baseCurrencyId;
    }

    /**
     * The contracts.
     */
    public final List<FuturesContract> getContracts() {
        // Any list here may be null; toString checks each one before reading its size.
        return contracts;
    }

    /**
     * The currencies.
     */
    public final List<Currency> getCurrencies() {
        return currencies;
    }

    /**
     * The currency pairs.
     */
    public final List<CurrencyPair> getCurrencyPairs() {
        return currencyPairs;
    }

    /**
     * The fee templates.
     */
    public final List<FeeSchedule> getFeeTemplates() {
        return feeTemplates;
    }

    /**
     * The institution.
     */
    public final Broker getInstitution() {
        return institution;
    }

    /**
     * The instrument codes.
     */
    public final List<LocalizedName> getInstrumentCodes() {
        return instrumentCodes;
    }

    /**
     * The instruments.
     */
    public final List<ProductSpec> getInstruments() {
        return instruments;
    }

    /**
     * The instrument display entries.
     */
    public final List<InstrumentDisplay> getItInstruments() {
        // One of the few lists with no matching getter on DataSource.
        return itInstruments;
    }

    /**
     * The margin templates.
     */
    public final List<MarginConfig> getMarginTemplates() {
        return marginTemplates;
    }

    /**
     * The pricing delay interval.
     */
    public final long getPricingDelayInterval() {
        // Zero unless set.
        return pricingDelayInterval;
    }

    /**
     * The rate templates.
     */
    public final List<RateAdjustment> getRateTemplates() {
        return rateTemplates;
    }

    /**
     * The theme server.
     */
    public final String getThemeServer() {
        // May be null; DataSource has no counterpart.
        return themeServer;
    }

    /**
     * Output is always the simple class name followed by "[]", whatever the lists hold.
     */
    @Override
    public final String toString() {
        int mode = StringUtils.ZERO;
        int size = 0;
        String label = getClass().getSimpleName();

        StringBuilder sb = (new StringBuilder(label)).append("[");
        if (contracts != null) {
            size += contracts.size();
        }
        if (currencies != null) {
            size += currencies.size();
        }
        if (instruments != null) {
            size += instruments.size();
        }
        if (feeTemplates != null) {
            size += feeTemplates.size();
        }
        if (itInstruments != null) {
            size += itInstruments.size();
        }
        if (currencyPairs != null) {
            size += currencyPairs.size();
        }
        if (rateTemplates != null) {
            size += rateTemplates.size();
        }
        if (marginTemplates != null) {
            size += marginTemplates.size();
        }
        if (instrumentCodes != null) {
            size += instrumentCodes.size();
        }
        return sb.append("]")
                .toString();
    }
}
