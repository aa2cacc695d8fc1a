/*
 * Carries the fields of an open or close order request for deepCopy-based duplication. Direction,
 * offset, order type, time-in-force and stop-price type are stored as Byte codes, which setters
 * take from enum constants and getters turn back into constants through static lookup tables. Ids,
 * lots and codes use wrapper types so each can stay null until set.
 */
package app.trading.model;

import java.io.Serializable;
import java.math.BigDecimal;

import app.order.CloseReason;
import app.order.Direction;
import app.order.OffsetFlag;
import app.order.OrderStatus;
import app.order.OrderType;
import app.order.StopType2;
import app.order.TimeInForce;
import app.task2.DeepCopyable;

/**
 * A request message of open/close order
 */
public class OrderRequest extends DeepCopyable implements Serializable {

  //region Fields
  private Byte        side;
  /**
   * refresh starts true and stays so unless setRefresh changes it; create carries it into copies.
   */
  private boolean     refresh = true;
  private BigDecimal  tpPrice;
  private BigDecimal  slPrice;
  private BigDecimal  closeTpPx;
  private BigDecimal  closeSlPx;
  private Byte        closePxType;
  private Long        orderId;
  private Integer orderLot;
  private Long        positionDetailId;
  private Byte        tradeType;
  private Byte        orderType;
  private BigDecimal  orderPrice;
  private BigDecimal  orderPrice2;
  private Byte        expireType;
  private Long        clientAccountId;
  private Integer     contractId;
  private String      clientOrderId;
  private BigDecimal  trailOffset;

  /** Not carried over by {@link #create()}. */
  private OrderStatus orderStatus;
  /** Not carried over by {@link #create()}. */
  private CloseReason placeType;
  //endregion

  @Override
  public OrderRequest create() {
    // Fields are assigned as they are, so the copy shares the BigDecimal, wrapper and String
    // objects of the original.
    OrderRequest after = new OrderRequest();
    after.side = side;
    after.refresh = refresh;
    after.tpPrice = (tpPrice);
    after.slPrice = (slPrice);
    after.orderId = (orderId);
    after.orderLot = (orderLot);
    after.tradeType = (tradeType);
    after.orderType = (orderType);
    after.closeTpPx = (closeTpPx);
    after.closeSlPx = (closeSlPx);
    after.expireType = (expireType);
    after.orderPrice = (orderPrice);
    after.contractId = (contractId);
    after.trailOffset = (trailOffset);
    after.closePxType = (closePxType);
    after.orderPrice2 = (orderPrice2);
    after.clientOrderId = (clientOrderId);
    after.clientAccountId = (clientAccountId);
    after.positionDetailId = (positionDetailId);
    return after;
  }

  //region Getters and Setters
  public StopType2 getClosePxType() {
    // A null code yields null; otherwise the stored code is looked up in StopType2.byValue and the
    // result is cast.
    return closePxType == null? null:((StopType2) StopType2.byValue.get(closePxType));
  }

  public BigDecimal getCloseSlPx() {
    return closeSlPx;
  }

  public BigDecimal getCloseTpPx() {
    return closeTpPx;
  }

  public int getContractId() {
    // Unboxes contractId, so reading it before setContractId has been called throws
    // NullPointerException.
    return contractId;
  }

  public TimeInForce getExpireType() {
    return expireType == null? null:((TimeInForce) TimeInForce.byValue.get(expireType));
  }

  public Long getOrderId() {
    return orderId;
  }

  public int getOrderLot() {
    // Unboxes orderLot, so reading it before setOrderLot has been called throws
    // NullPointerException.
    return orderLot;
  }

  public BigDecimal getOrderPrice() {
    return orderPrice;
  }

  public BigDecimal getOrderPrice2() {
    return orderPrice2;
  }

  public OrderStatus getOrderStatus() {
    return orderStatus;
  }

  public OrderType getOrderType() {
    // Order types are resolved through the LOOKUP table, while the other coded fields use byValue.
    return orderType == null? null:((OrderType) OrderType.LOOKUP.get(orderType));
  }

  public Direction getSide() {
    return side == null? null:((Direction) Direction.byValue.get(side));
  }

  public BigDecimal getSlPrice() {
    return slPrice;
  }

  public BigDecimal getTpPrice() {
    return tpPrice;
  }

  public OffsetFlag getTradeType() {
    return tradeType == null? null:((OffsetFlag) OffsetFlag.byValue.get(tradeType));
  }

  public BigDecimal getTrailOffset() {
    return trailOffset;
  }

  public boolean isRefresh() {
    return refresh;
  }

  public void setClosePxType(StopType2 closePxType) {
    // Accepts null and clears the code, whereas setExpireType, setOrderType, setSide and
    // setTradeType read a field of their argument and so need a non-null value.
    this.closePxType = (closePxType == null)? null : closePxType.code;
  }

  public void setCloseSlPx(BigDecimal closeSlPx) {
    this.closeSlPx = closeSlPx;
  }

  public void setCloseTpPx(BigDecimal closeTpPx) {
    this.closeTpPx = closeTpPx;
  }

  public void setContractId(int contractId) {
    this.contractId = contractId;
  }

  public void setExpireType(TimeInForce expireType) {
    this.expireType = expireType.code;
  }

  public void setOrderId(Long orderId) {
    this.orderId = orderId;
  }

  public void setOrderLot(int orderLot) {
    this.orderLot = orderLot;
  }

  public void setOrderPrice(BigDecimal orderPrice) {
    this.orderPrice = orderPrice;
  }

  public void setOrderPrice2(BigDecimal orderPrice2) {
    this.orderPrice2 = orderPrice2;
  }

  public void setOrderStatus(OrderStatus orderStatus) {
    this.orderStatus = orderStatus;
  }

  public void setPlaceType(CloseReason placeType) {
    this.placeType = placeType;
  }

  public void setOrderType(OrderType orderType) {
    this.orderType = orderType.code;
  }

  public void setPositionDetailId(Long positionDetailId) {
    this.positionDetailId = positionDetailId;
  }

  public void setRefresh(boolean refresh) {
    this.refresh = refresh;
  }

  public void setSide(Direction side) {
    this.side = side.code;
  }

  public void setSlPrice(BigDecimal slPrice) {
    this.slPrice = slPrice;
  }

  public void setTpPrice(BigDecimal tpPrice) {
    this.tpPrice = tpPrice;
  }

  public void setTradeType(OffsetFlag tradeType) {
    // Stores the OffsetFlag's value field, while the other enum setters store a code field.
    this.tradeType = tradeType.value;
  }

  public void setTrailOffset(BigDecimal trailOffset) {
    this.trailOffset = trailOffset;
  }

  //endregion

  @Override
  public String toString() {
    // Prints only the simple class name with empty brackets, so no request fields appear in logs.
    return getClass().getSimpleName() + "[" + "]";
  }

  @Override
  public DeepCopyable deepCopy() {
    return create();
  }
}
