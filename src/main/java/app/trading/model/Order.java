/*
 * Represents a trading order: identifiers, prices, lots, timestamps and several status values,
 * mostly read through getters. indexById builds a LongListMap keyed by each order's id, and create
 * and copySelf produce field-by-field copies. isFailed combines the status fields with the error
 * message to decide whether the order failed. The version field is exposed through the Counted
 * interface's size method instead of a getter of its own name.
 */
package app.trading.model;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Iterator;
import java.util.List;

import app.collect.LongListMap;
import app.system.ComponentFactory;
import app.order.CloseReason;
import app.order.Direction;
import app.order.ExitType;
import app.order.FillStatus;
import app.order.OffsetFlag;
import app.order.OrderState;
import app.order.OrderStatus;
import app.order.OrderType;
import app.order.StopType2;
import app.order.TimeInForce;
import app.task2.DeepCopyable;
import k0.thread.ListUtils;
import k0.thread.MapUtils;
import k0.thread.StringUtils;
import app.types.Counted;

/**
 * Order entity
 */
public class Order extends DeepCopyable implements Counted, Serializable {
    /**
     * Sizes the map from the list size before filling it, then stores each order under its id. The
     * put call takes the value first and the key second. An empty list skips the loop and returns
     * the empty map.
     */
    public static LongListMap<Order> indexById(List<Order> list) {
        int sizeOf = ListUtils.sizeOf(list);
        LongListMap<Order> result = MapUtils.newHolder(sizeOf);
        if (sizeOf > 0) {
            Iterator iterator = list.iterator();
            while (iterator.hasNext()) {
                Order item = (Order) iterator.next();
                result.put(item, item.id);
            }
        }
        return result;
    }

    private short agentId;

    private int cancelLot;

    private long clientAccountId;

    private String clientOrderId;

    private StopType2 closePxType;

    private BigDecimal closeSlPx;


    private BigDecimal closeTpPx;

    private String contractCode;

    private int contractId;

    private byte currencyId;

    private String errorMessage;

    private String exchangeOrderId;

    private int executeLot;

    private BigDecimal executePrice;

    private TimeInForce expireType;

    private FillStatus fillStatus;

    /**
     * id is the key used by indexById, so it must be set before an order is indexed; an unset id
     * is 0.
     */
    private long id;

    private short instrumentId;

    private short itId;

    private OrderState modifyType;

    private String orderDate;

    private int orderLot;


    private BigDecimal orderPrice;

    private BigDecimal orderPrice2;

    private OrderStatus orderStatus;

    private long orderTime;

    private OrderType orderType;

    private BigDecimal orderVolume;

    private CloseReason placeType;

    private long positionDetailId;

    private Direction side;

    private BigDecimal slPrice;

    private BigDecimal tpPrice;

    private OffsetFlag tradeType;

    private BigDecimal trailOffset;

    private Long triggerTime;

    private ExitType triggerType;

    /**
     * version is what size reports through the Counted interface.
     */
    private int version;

    @Override
    public final Order create() {
        // Assigns all 38 fields directly, so BigDecimal, String and other references are shared
        // with the original. A field added to the class must be added here, or copies lose it.
        Order order = new Order();
        order.id = this.id;
        order.itId = this.itId;
        order.side = this.side;
        order.version = this.version;
        order.agentId = this.agentId;
        order.contractId = this.contractId;
        order.currencyId = this.currencyId;
        order.instrumentId = this.instrumentId;
        order.contractCode = this.contractCode;
        order.fillStatus = this.fillStatus;
        order.modifyType = this.modifyType;
        order.orderStatus = this.orderStatus;
        order.orderLot = this.orderLot;
        order.orderTime = this.orderTime;
        order.orderDate = this.orderDate;
        order.tpPrice = this.tpPrice;
        order.slPrice = this.slPrice;
        order.orderPrice = this.orderPrice;
        order.orderPrice2 = this.orderPrice2;
        order.trailOffset = this.trailOffset;
        order.orderVolume = this.orderVolume;
        order.closeTpPx = this.closeTpPx;
        order.closeSlPx = this.closeSlPx;
        order.triggerTime = this.triggerTime;
        order.tradeType = this.tradeType;
        order.orderType = this.orderType;
        order.placeType = this.placeType;
        order.expireType = this.expireType;
        order.triggerType = this.triggerType;
        order.closePxType = this.closePxType;
        order.executeLot = this.executeLot;
        order.cancelLot = this.cancelLot;
        order.clientAccountId = this.clientAccountId;
        order.clientOrderId = this.clientOrderId;
        order.positionDetailId = this.positionDetailId;
        order.errorMessage = this.errorMessage;
        order.exchangeOrderId = this.exchangeOrderId;
        order.executePrice = this.executePrice;
        return order;
    }

    public final StopType2 getClosePxType() {
        return this.closePxType;
    }

    public final BigDecimal getCloseSlPx() {
        return this.closeSlPx;
    }

    public final BigDecimal getCloseTpPx() {
        return this.closeTpPx;
    }

    public final String getContractCode() {
        return this.contractCode;
    }

    public final int getContractId() {
        return this.contractId;
    }

    public final byte getCurrencyId() {
        return this.currencyId;
    }

    public final String getErrorMessage() {
        return this.errorMessage;
    }

    public final int getExecuteLot() {
        return this.executeLot;
    }

    public final BigDecimal getExecutePrice() {
        return this.executePrice;
    }

    public final TimeInForce getExpireType() {
        return this.expireType;
    }

    public final FillStatus getFillStatus() {
        return this.fillStatus;
    }

    public final short getInstrumentId() {
        return this.instrumentId;
    }

    public final OrderState getModifyType() {
        return this.modifyType;
    }

    public final int getOrderLot() {
        return this.orderLot;
    }

    public final BigDecimal getOrderPrice() {
        return this.orderPrice;
    }

    public final BigDecimal getOrderPrice2() {
        return this.orderPrice2;
    }

    public final OrderStatus getOrderStatus() {
        return this.orderStatus;
    }

    public final long getOrderTime() {
        return this.orderTime;
    }

    public final OrderType getOrderType() {
        return this.orderType;
    }

    public final CloseReason getPlaceType() {
        return this.placeType;
    }

    public final long getPositionDetailId() {
        return this.positionDetailId;
    }

    public final Direction getSide() {
        return this.side;
    }

    public final BigDecimal getSlPrice() {
        return this.slPrice;
    }

    @Override
    public final int size() {
        return this.version;
    }

    public final BigDecimal getTpPrice() {
        return this.tpPrice;
    }

    public final OffsetFlag getTradeType() {
        return this.tradeType;
    }

    public final BigDecimal getTrailOffset() {
        return this.trailOffset;
    }

    public final long getId() {
        return this.id;
    }

    /**
     * An order counts as failed only when it has a failure marker and a non-empty error message.
     * The marker is either orderStatus FAILED or a modifyType of PLACE_FAILED, CANCEL_FAILED or
     * MODIFY_FAILED. For example, modifyType CANCEL_FAILED with an empty errorMessage returns
     * false, and the same order with a message returns true.
     */
    public final boolean isFailed() {
        if (this.orderStatus != OrderStatus.FAILED) {
            OrderState modifyType = this.modifyType;

            // This check is reached only when orderStatus is not FAILED. If modifyType is none of
            // the three failure states, the error message is never consulted.
            if (modifyType != OrderState.PLACE_FAILED && modifyType != OrderState.CANCEL_FAILED && modifyType != OrderState.MODIFY_FAILED) {
                return false;
            }
        }

        // Both failure paths end here, so a failure marker without an error message still yields
        // false.
        return !StringUtils.isEmpty(this.errorMessage);
    }

    @Override
    public final String toString() {
        // Only the class name and the brackets go into the text.
        return ComponentFactory.concatThreeStrings(this.getClass().getSimpleName(), "[", "]");
    }

    @Override
    public final DeepCopyable copySelf() {
        return this.create();
    }
}
