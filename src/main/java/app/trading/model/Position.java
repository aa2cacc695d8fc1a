/*
 * Represents one account's holding in a contract: open and closed lots and volumes, open price and
 * time, side, state, and profit and loss. indexById keys a list of positions by id in a
 * LongListMap. create copies all 22 fields by assignment, and copySelf uses it. size returns the
 * version field for the Counted interface.
 */
package app.trading.model;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Iterator;
import java.util.List;

import app.collect.LongListMap;
import app.order.Direction;
import app.order.PositionState;
import app.task2.DeepCopyable;
import k0.thread.ListUtils;
import k0.thread.MapUtils;
import app.types.Counted;
import app.system.ComponentFactory;

/**
 * Account specific holding entity.
 */
public class Position extends DeepCopyable implements Counted, Serializable {
    /**
     * Same shape as the order index: the map is sized from the list, each position is put with
     * itself as value and its id as key, and an empty list returns the empty map.
     */
    public static LongListMap<Position> indexById(List<Position> list) {
        int sizeOf = ListUtils.sizeOf(list);
        LongListMap<Position> result = MapUtils.newHolder(sizeOf);
        if (sizeOf > 0) {
            Iterator iterator = list.iterator();
            while (iterator.hasNext()) {
                Position item = (Position) iterator.next();
                result.put(item, item.id);
            }
        }
        return result;
    }

    private long accountId;

    private short agentId;

    private int closedLot;

    private BigDecimal closedVolume;

    private int closingLot;

    private BigDecimal closingVolume;

    private String contractCode;

    private int contractId;

    /**
     * currency is a short here, while Order and TradeExecution hold a byte currencyId. Moving a
     * value from here into those fields needs a narrowing cast, and any value outside the byte
     * range is truncated.
     */
    private short currency;

    /**
     * id is the key indexById uses; it is 0 when unset.
     */
    private long id;

    private short instrumentId;

    private short itId;

    private String openDate;

    private int openLot;



    private BigDecimal openPrice;

    private long openTime;

    private BigDecimal openVolume;

    private long orderId;

    private BigDecimal pl;

    private Direction side;

    private PositionState status;

    private int version;

    @Override
    public final Position create() {
        // Reference fields are shared with the original. The copy stays independent only as long
        // as those referenced objects are not changed in place.
        Position object = new Position();
        object.id = this.id;
        object.itId = this.itId;
        object.side = this.side;
        object.status = this.status;
        object.orderId = this.orderId;
        object.agentId = this.agentId;
        object.contractId = this.contractId;
        object.instrumentId = this.instrumentId;
        object.currency = this.currency;
        object.accountId = this.accountId;
        object.openDate = this.openDate;
        object.openTime = this.openTime;
        object.openPrice = this.openPrice;
        object.openVolume = this.openVolume;
        object.openLot = this.openLot;
        object.closedVolume = this.closedVolume;
        object.closedLot = this.closedLot;
        object.contractCode = this.contractCode;
        object.closingLot = this.closingLot;
        object.closingVolume = this.closingVolume;
        object.pl = this.pl;
        object.version = this.version;
        return object;
    }

    public final int getClosedLot() {
        return this.closedLot;
    }

    public final String getContractCode() {
        return this.contractCode;
    }

    public final int getContractId() {
        return this.contractId;
    }

    public final short getInstrumentId() {
        return this.instrumentId;
    }

    public final int getOpenLot() {
        return this.openLot;
    }

    public final BigDecimal getOpenPrice() {
        return this.openPrice;
    }

    public final long getOpenTime() {
        return this.openTime;
    }

    public final Direction getSide() {
        return this.side;
    }

    @Override
    public final int size() {
        return version;
    }

    public final long getId() {
        return this.id;
    }

    @Override
    public final String toString() {
        return ComponentFactory.concatThreeStrings(this.getClass().getSimpleName(), "[", "]");
    }

    @Override
    public final DeepCopyable copySelf() {
        return this.create();
    }
}
