/*
 * Gathers one account together with its outstanding orders and position details, each indexed by
 * id, and answers lookups over them. fromProfile fills a snapshot from an account response, and
 * create and deepCopy produce copies whose maps and account pass through the inherited copy
 * helpers. The find methods build new holders of matching entries and leave the stored maps
 * unchanged.
 */
package app.trading.model;

import androidx.annotation.NonNull;

import java.io.Serializable;

import app.collect.LongListMap;
import trading.event.AccountResponse;
import app.order.Direction;
import app.task2.DeepCopyable;
import k0.thread.MapUtils;

public final class AccountSnapshot extends DeepCopyable implements Serializable {

  //region Fields
  /**
   * All outstanding orders of current account,
   * indexed by order id
   */
  private LongListMap<Order> orders;

  /**
   * Position details of current account
   */
  @com.google.gson.annotations.SerializedName("positionDetails")
  private LongListMap<Position> positions;

  private Account account;
  private long accountId;
  //endregion

  public static AccountSnapshot fromProfile(AccountResponse account) {
    final AccountSnapshot area = new AccountSnapshot();
    // getAccount() is read twice and must not be null, because its id is dereferenced to fill
    // accountId.
    area.orders = Order.indexById(account.getOrders());
    area.account = account.getAccount();
    area.accountId = account.getAccount().getId();
    area.positions = Position.indexById(account.getPositionDetails());
    return area;
  }

  //region Getters and Setters

  @NonNull
  @Override
  public AccountSnapshot create() {
    final AccountSnapshot after = new AccountSnapshot();
    after.accountId = accountId;
    // accountId is a primitive, so plain assignment copies it, while the orders, positions and
    // account go through the inherited copyMap and copyItem helpers.
    after.orders = copyMap(orders);
    after.account = (Account) copyItem(account, true);
    after.positions = copyMap(positions);
    return after;
  }

  public long getAccountId() {
    return accountId;
  }

  public LongListMap<Position> findPositions(int contractId, Direction side) {
    // With no positions a newly made holder is returned rather than the stored map.
    if (MapUtils.isEmptyHolder(positions)) {
      return MapUtils.newHolder(1);
    }
    final LongListMap<Position> children = MapUtils.newHolder(positions.size);
    for (final Position position : positions.values()) {
      final int thatId = position.getContractId();
      final Direction thatSide = position.getSide();
      // A null side matches either direction, so findPositions(7, null) collects every position on
      // contract 7; matches are keyed by position id.
      if (thatId == contractId && (side == null || thatSide == side)) {
        final long thyLid = position.getId();
        children.put(position, thyLid);
      }
    }
    return children;
  }

  public Position findLatestPosition(int contractId) {
    if (MapUtils.isEmptyHolder(positions)) {
      // Returns null both when there are no positions and when no position has the contract id.
      return null;
    }
    Position optimal = null;
    for (final Position position : positions.values()) {
      if (position.getContractId() != contractId) {
        continue;
      }
      // Skips a position opened at or before the current best, so the latest open time wins and on
      // a tie the first one seen stays; for open times 5, 9, 9 the first position with 9 is
      // returned.
      if ((optimal != null && (optimal
              .getOpenTime() >= position
              .getOpenTime()))) {
        continue;
      }
      optimal = position;
    }
    return optimal;
  }

  /**
   * Get an order by its id
   * @param oid An outstanding order id
   * @return An order object, null if the order id does not exist
   */
  public Order getOrder(long oid) {
    // With no orders map any id yields null, the same as an id that is absent.
    if (orders == null) {
      return null;
    }
    return orders.get(oid);
  }

  public LongListMap<Order> getOrders() {
    // Returns the stored map itself, so changes made by a caller alter this snapshot.
    return orders;
  }

  public LongListMap<Order> findOrdersByStatus(int status) {
    if (orders == null) {
      // With no orders map a newly made holder is returned instead of null.
      return MapUtils.newHolder(1);
    }
    final LongListMap<Order> that = MapUtils.newHolder(orders.size);
    for (final Order order : orders.values()) {
      if (order.getContractId() != status) {
        continue;
      }
      final long thy = order.getId();
      that.put(order, thy);
    }
    return that;
  }

  public LongListMap<Position> getPositions() {
    // Returns the stored map itself, so changes made by a caller alter this snapshot.
    return positions;
  }
  //endregion

  @Override
  public String toString() {
    // Prints only the simple class name with empty brackets.
    return getClass().getSimpleName() + "[" + "]";
  }

  @Override
  public DeepCopyable deepCopy() {
    return create();
  }
}
