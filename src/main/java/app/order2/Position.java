/*
 * Describes a tradable contract built from a ProductSpec and an optional FuturesContract. update
 * takes market data from the product (tick size, exchange, display order, contract size, trading
 * currency). When a contract is given, update also takes its id, code, dates, related id and
 * status. Only id, favorite, relatedId and instrumentId are non-transient; every display and
 * market field is lost on serialization. equals and hashCode compare identity fields plus code,
 * with price only in equals. updateDisplayName rewrites code and shortName for non-English
 * locales.
 */
package app.order2;

import com.aysonsoftware.trader.ats.R;

import java.io.Serializable;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.List;
import java.util.Locale;

import app.collect.LinkedIntMap;
import app.model2.FuturesContract;
import app.model2.LocalizedName;
import app.model2.ProductSpec;
import app.order.Exchange;
import app.order.PositionStatus;
import app.res.ResourceUtils;
import k0.thread.CollectionUtils;
import k0.thread.CopyUtils;
import k0.thread.StringUtils;
import app.types.Factory;

public class Position implements Factory, Serializable {

    private int id;
    public transient String displayName;
    public transient String code;
    public transient int scale;
    public transient PositionStatus status;
    public transient String shortName;
    public transient Exchange market;
    public transient int unit;
    public transient BigDecimal price;
    private boolean favorite;
    public transient byte tradeMode;
    private int relatedId;
    public transient int level;
    public transient String tag;
    public transient String note;
    public transient int volume;
    private short instrumentId;
    public transient BigDecimal priceStep;

    public Position() {
        super();
    }

    /**
     * update returns at once on a null productSpec, leaving every field at its default.
     */
    public Position(FuturesContract futuresContract, ProductSpec productSpec) {
        super();
        update(futuresContract, productSpec);
    }

    public static Position create(ProductSpec product, LocalizedName name, String positionCode, Locale locale) {
        // With no contract, only product fields are set, so id stays 0 and status null, and
        // isInvalid is true until they are set.
        Position position = new Position(null, product);
        position.displayName = name != null ? name.localize(locale) : null;
        position.code = positionCode;
        position.shortName = positionCode;
        position.updateDisplayName(locale);
        return position;
    }

    public static LinkedIntMap<Position> indexById(List<Position> positions) {
        // Null or empty input gives an empty map with capacity 1 rather than null.
        if (CollectionUtils.isNullOrEmpty(positions)) return new LinkedIntMap<>(1);
        LinkedIntMap<Position> map = new LinkedIntMap<>(CollectionUtils.hashCapacity(positions.size()));
        for (Position position : positions) {
            map.put(position.id, position);
        }
        return map;
    }

    /**
     * Compares id, scale, status, relatedId, instrumentId, price and code; display text, favorite
     * and the other market fields are ignored.
     */
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (o == null) return false;
        if (!(o instanceof Position)) return false;

        Position that = (Position) o;
        if (id != that.id) return false;
        if (scale != that.scale) return false;
        if (status != that.status) return false;
        if (relatedId != that.relatedId) return false;
        if (instrumentId != that.instrumentId) return false;

        if (!CopyUtils.equalsNullSafe(price, that.price)) return false;
        if (!CopyUtils.equalsNullSafe(code, that.code)) return false;

        return true;
    }

    @Override
    public final int hashCode() {
        // Uses the equals fields except price; a field that equals checks may be left out without
        // making equal positions hash differently.
        int result = id;
        result = 31 * result + scale;
        result = 31 * result + (status != null ? status.hashCode() : 0);
        result = 31 * result + relatedId;
        result = 31 * result + instrumentId;
        result = 31 * result + (code != null ? code.hashCode() : 0);
        return result;
    }

    @Override
    public final Object create() {
        // References are copied, so BigDecimal and String values are shared; both types are
        // immutable.
        Position position = new Position();
        position.id = id;
        position.displayName = displayName;
        position.code = code;
        position.scale = scale;
        position.status = status;
        position.shortName = shortName;
        position.market = market;
        position.unit = unit;
        position.price = price;
        position.favorite = favorite;
        position.relatedId = relatedId;
        position.level = level;
        position.priceStep = priceStep;
        position.instrumentId = instrumentId;
        position.volume = volume;
        position.tag = tag;
        position.note = note;
        position.tradeMode = tradeMode;
        return position;
    }

    public final int getIconRes() {
        return favorite ? R.mipmap.ak : R.mipmap.aj;
    }

    public final int getId() {
        return id;
    }

    public final short getInstrumentId() {
        return instrumentId;
    }

    public final int getRelatedId() {
        return relatedId;
    }

    public final boolean isActive() {
        // A null status counts as inactive; only ACTIVE and SUSPENDING count as active.
        return status != null && (PositionStatus.ACTIVE == status || PositionStatus.SUSPENDING == status);
    }

    public final boolean isFavoriteActive() {
        return isActive() && favorite;
    }

    public final boolean isFavorite() {
        return favorite;
    }

    public final boolean isSelf() {
        // True when the contract id equals the value update took from
        // productSpec.getMajorContract().
        return id == volume;
    }

    public final boolean hasRelated() {
        // update sets relatedId to id when the contract reports no positive related id, so this is
        // false then.
        return id != relatedId;
    }

    /**
     * Clears status and the four non-transient fields; display strings, price and market data keep
     * their values.
     */
    public final void reset() {
        status = null;
        favorite = false;
        id = 0;
        relatedId = 0;
        instrumentId = 0;
    }

    public final void setFavorite(boolean favorite) {
        this.favorite = favorite;
    }

    public final void setId(int id) {
        this.id = id;
    }

    public final boolean isInvalid() {
        // True if any of these holds: id is 0, status is null, or code is empty.
        return id == 0 || status == null || StringUtils.isEmpty(code);
    }

    /**
     * Example for scale: a tick size of 0.0500 strips to 0.05, giving scale 2, while 10 strips to
     * 1E+1, giving scale -1. A zero tick size is replaced by an explicit zero with scale 0, and a
     * null one gives 0.
     */
    public final void update(FuturesContract contract, ProductSpec productSpec) {
        if (productSpec == null) return;
        // When a contract is given, its own instrument id overwrites this product value below.
        instrumentId = productSpec.getId();
        price = productSpec.getTickSize();
        market = productSpec.getExchange();
        level = productSpec.getDisplayOrder();
        priceStep = productSpec.getContractSize();
        volume = productSpec.getMajorContract();
        tradeMode = productSpec.getTradingCurrency();
        // Number of decimal places in the tick size
        scale = price != null
                ? (price.signum() == 0 ? new BigDecimal(BigInteger.ZERO, 0) : price.stripTrailingZeros()).scale()
                : 0;
        // Without a contract, contract fields keep their earlier values, so a later update with
        // null only refreshes product data.
        if (null == contract) return;
        shortName = contract.getCode();
        id = contract.getId();
        note = contract.getExpirationDate();
        code = contract.getCode();
        instrumentId = contract.getInstrumentId();
        // A related id of 0 or less falls back to this contract's own id.
        relatedId = contract.getRelatedId() > 0 ? contract.getRelatedId() : id;
        status = contract.getStatus();
        tag = contract.getLastTradeDate();
    }

    public final void updateDisplayName(Locale locale) {
        // Compares by reference to Locale.ENGLISH, so an equal locale built another way, such as
        // new Locale("en"), does not return here.
        if (Locale.ENGLISH == locale) return;
        // code must be non-null here; create sets it before calling this method.
        if (code.contains("main")) {
            String display = ResourceUtils.getString(R.string.e3);
            code = code.replace("main", display);
            shortName = k0.ad.t.l(new StringBuilder(), displayName, display);
        } else if (code.length() >= 4) {
            shortName = displayName + code.substring(code.length() - 4);
        }
    }

    @Override
    public final String toString() {
        return k0.b0.b.j(getClass().getSimpleName(), "[", "]");
    }

}
