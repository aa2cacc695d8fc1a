package app.marketdata;

import app.collect.IntHashMap;
import app.model2.Broker;
import app.model2.Currency;
import app.model2.CurrencyPair;
import app.model2.FeeSchedule;
import app.model2.FuturesContract;
import app.model2.LocalizedName;
import app.model2.MarginConfig;
import app.model2.ProductSpec;
import app.model2.RateAdjustment;

import java.util.Map;

/**
 * A source of reference data that session holders register with.
 */
public interface DataSource {

    /**
     * SessionHolder.setSource calls this with itself.
     */
    void addListener(SessionHolder listener);

    /**
     * SessionHolder.detach calls this with itself.
     */
    void removeListener(SessionHolder listener);

    /**
     * Returns the institution.
     */
    Broker getInstitution();

    /**
     * @return the base {@link Currency}.
     */
    Currency getBaseCurrency();

    /**
     * Int-keyed, unlike the boxed-key maps below; getContractsFor returns the same map type
     * narrowed by a short product id.
     */
    IntHashMap<FuturesContract> getContracts();

    /**
     * @return the {@link FuturesContract} instances for the given id.
     */
    IntHashMap<FuturesContract> getContractsFor(short productId);

    /**
     * @return the {@link Currency} instances.
     */
    Map<Byte, Currency> getCurrencies();

    /**
     * @return the {@link CurrencyPair} instances.
     */
    Map<Short, CurrencyPair> getCurrencyPairs();

    /**
     * @return the fee schedule templates.
     */
    Map<Short, FeeSchedule> getFeeTemplates();

    /**
     * @return the instrument codes.
     */
    Map<Short, LocalizedName> getInstrumentCodes();

    /**
     * @return the instruments.
     */
    Map<Short, ProductSpec> getInstruments();

    /**
     * Same quantity as ReferenceData.getPricingDelayInterval; no unit is fixed here.
     */
    long getPricingDelayInterval();

    /**
     * @return the rate adjustment templates.
     */
    Map<Short, RateAdjustment> getRateTemplates();

    /**
     * @return the margin configuration templates.
     */
    Map<Short, MarginConfig> getMarginTemplates();
}
