/*
 * Keeps trading defaults (price, order and stop types, position mode, close priority), two flag
 * sets, and per-instrument maps of the last TP, SL, lot and super values. fromOrDefaults is the
 * entry point: it builds a full default set, or repairs a copy of stored settings by filling in
 * each missing field. The per-instrument maps are created on their first put, and their getters
 * fall back to fixed defaults for unknown instruments. connected and contractId follow the current
 * position and are reset apart from the settings.
 */
package app.order2;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import app.system.ComponentFactory;
import app.datagram.DatagramUtils;
import app.model2.Broker;
import app.order.ConditionType;
import app.order.MatchingPolicy;
import app.order.OffsetFlag;
import app.order.OrderType;
import app.order.PositionMode;
import app.order.SettingsFlags;
import app.order.StopType2;
import k0.thread.MapUtils;
import k0.thread.StringUtils;
import app.types.Factory;

public class OrderSettings implements Factory<OrderSettings>, Serializable {
   /**
    * With no stored settings, builds a complete default set. Otherwise it works on the result of
    * create() rather than on orderSetting's own fields, and gives each null field the same default
    * the first path uses. account may be null in either path; when it is present, it supplies the
    * order type and position mode.
    */
   public static OrderSettings fromOrDefaults(final OrderSettings orderSetting, final Broker account) {
      OrderSettings value;
      // Provide settings
      if (orderSetting == null) {
         value = new OrderSettings();
         value.superType = ConditionType.LAST;
         value.closePriority = MatchingPolicy.LONG_FIRST;
         value.setSound(OrderFlags.createDefault());
         value.setCloseTypeLimit(StopType2.POINT);

         final SettingsFlags confirm = new SettingsFlags();
         for (final int index : DatagramUtils.listRoundCorner1(8)) {
            confirm.setBit(index, true);
         }
         value.setConfirm(confirm);

         value.setCloseTypeTpSl(StopType2.VALUE);
         value.setPortfolioMode(PositionMode.HEDGE);
         value.setOrderType(OrderType.MARKET);
         value.setPriceType(ConditionType.MARKETS);

         // Optional
         if (account == null) {
            return value;
         }

         // These overwrite the MARKET and HEDGE values set just above, which stay only when
         // account is null.
         value.setOrderType(account.getOrderType());
         value.setPortfolioMode(account.getPositionMode());

         return value;
      }

      // Validate settings
      value = orderSetting.create();

      // Each null field gets the constant used by the no-settings path. For example, a stored set
      // that lacks only closePriority comes back with LONG_FIRST and everything else unchanged.
      if (value.superType == null) {
         value.superType = ConditionType.LAST;
      }
      if (value.priceType == null) {
         value.priceType = ConditionType.MARKETS;
      }
      if (value.closeTypeTpSl == null) {
         value.closeTypeTpSl = StopType2.VALUE;
      }
      if (value.closeTypeLimit == null) {
         value.closeTypeLimit = StopType2.POINT;
      }
      if (value.closePriority == null) {
         value.closePriority = MatchingPolicy.LONG_FIRST;
      }
      // account, when given, supplies orderType here and portfolioMode below; otherwise the
      // MARKET and HEDGE defaults apply.
      if (value.orderType == null) {
         value.orderType = (account != null) ? account.getOrderType() : OrderType.MARKET;
      }
      // Outdated sound flags (any version other than 1) are replaced whole by the defaults, which
      // drops any stored bits.
      if (value.getSound().isOutdated()) {
         value.setSound(OrderFlags.createDefault());
      }
      if (value.portfolioMode == null) {
         value.portfolioMode = (account != null) ? account.getPositionMode() : PositionMode.HEDGE;
      }
      // The five constant-filled fields are non-null by now, so this turns on sound, confirm,
      // orderType or portfolioMode. createDefault keeps version 0, so replacing sound just above
      // always makes this true.
      if (value.hasMissingSettings()) {
         value.confirm.setBit128(true);
      }

      return value;
   }

   /**
    * transient, so it is left out of serialization, though create() still copies it. applyContract
    * sets it and reset clears it.
    */
   public transient boolean connected;

   private OrderFlags sound;

   private ConditionType priceType;

   private ConditionType superType;

   private boolean closeTpSl;

   /**
    * Order type
    */
   private OrderType orderType;

   /**
    * Contract ID
    */
   private int contractId;

   private SettingsFlags confirm;

   private boolean threeButtons;

   private PositionMode portfolioMode;

   private StopType2 closeTypeTpSl;

   /**
    * Mobile version
    */
   private String mobileVersion;

   /**
    * Close priority
    */
   private MatchingPolicy closePriority;

   private StopType2 closeTypeLimit;

   /**
    * Map of the latest <ins>TP</ins> values
    */
   private Map<Short, Integer> tps;

   /**
    * Map of the latest <ins>SL</ins> values
    */
   private Map<Short, Integer> sls;

   /**
    * Map of the latest <ins>LOT</ins> values
    */
   private Map<Short, Integer> lots;

   /**
    * Map of the latest <ins>SUPER</ins> values
    */
   private Map<Short, Integer> supers;

   /**
    * sound and confirm start non-null because hasMissingSettings and setMobileVersion call methods
    * on them without checking.
    */
   @SuppressWarnings("unused")
   public OrderSettings() {
      this.sound = new OrderFlags();
      this.confirm = new SettingsFlags();
   }

   public final OrderFlags getSound() {
      return this.sound;
   }

   /**
    * Returns 20 when nothing is stored for the instrument; a stored 0 comes back as 0.
    */
   public final int getSuperValue(final Short instrument) {
      final Integer value = MapUtils.getOrNull(this.supers, instrument);
      if (value == null) {
         return 20; // Default is 20
      }

      return value.intValue();
   }

   public final ConditionType getSuperType() {
      return this.superType;
   }

   public final boolean isThreeButtons() {
      return this.threeButtons;
   }

   /**
    * Returns a boxed zero when nothing is stored, so this never returns null.
    */
   public final Integer getTpValue(final Short instrument) {
      final Integer value = MapUtils.getOrNull(this.tps, instrument);
      if (value == null) {
         return Integer.valueOf(0); // Default is zero
      }

      return value;
   }

   public final OffsetFlag getPortfolioType() {
      // Null when no position mode is set; otherwise the result of the mode's own resolveMode.
      return (this.portfolioMode!=null) ? this.portfolioMode.resolveMode(): null;
   }

   /**
    * True if either flag set is outdated or any of the seven enum-typed settings is null.
    * fromOrDefaults uses it to decide whether to switch on confirm's bit 128.
    */
   public final boolean hasMissingSettings() {
      return this.sound.isOutdated() ||
         this.confirm.isOutdated() ||
         this.priceType == null ||
         this.closeTypeLimit == null ||
         this.closeTypeTpSl == null ||
         this.orderType == null ||
         this.superType == null ||
         this.portfolioMode == null ||
         this.closePriority == null;
   }

   /**
    * pos must be non-null. Only the transient state and the contract id change; the settings stay
    * as they are.
    */
   public final void applyContract(final Position pos) {
      connected = pos.isActive();
      contractId = pos.getId();
   }

   public final void setClosePriority(final MatchingPolicy policy) {
      this.closePriority = policy;
   }

   public final void setCloseTpSl(final boolean value) {
      this.closeTpSl = value;
   }

   public final void setCloseTypeLimit(final StopType2 type) {
      this.closeTypeLimit = type;
   }

   public final void setCloseTypeTpSl(final StopType2 type) {
      this.closeTypeTpSl = type;
   }

   public final void setConfirm(final SettingsFlags flags) {
      this.confirm = flags;
   }

   /**
    * Each map stays null until the first put of its kind, so the put creates it. A repeated
    * instrument overwrites its earlier value.
    */
   public final void putLot(final Short instrument, final int value) {
      if (this.lots == null) {
         this.lots = new HashMap<>();
      }
      this.lots.put(instrument, Integer.valueOf(value));
   }

   /**
    * Besides storing the string, marks both flag sets as version one, which clears the sound part
    * of hasMissingSettings.
    */
   public final void setMobileVersion(final String version) {
      this.mobileVersion = version;
      this.sound.markVersionOne();
      this.confirm.setVersionOne();
   }

   public final void setOrderType(final OrderType type) {
      this.orderType = type;
   }

   public final void setPortfolioMode(final PositionMode mode) {
      this.portfolioMode = mode;
   }

   public final void setPriceType(final ConditionType type) {
      this.priceType = type;
   }

   /**
    * Takes a boxed value, unlike putLot and putSuper, and stores it as given.
    */
   public final void putSl(final Short instrument, final Integer value) {
      if (this.sls == null) {
         this.sls = new HashMap<>();
      }
      this.sls.put(instrument, value);
   }

   public final void setSound(final OrderFlags flags) {
      this.sound = flags;
   }

   /**
    * sound and confirm are duplicated through their own create(), enum and string fields are
    * shared, and the maps go through MapUtils.copyOf.
    */
   @Override
   public final OrderSettings create() {
      final OrderSettings value = new OrderSettings();
      value.connected = this.connected;
      value.setSound(this.sound.create());
      value.priceType = this.priceType;
      value.superType = this.superType;
      value.setCloseTpSl(this.isCloseTpSl());
      value.setOrderType(this.orderType);
      value.contractId = this.contractId;
      value.setConfirm(this.confirm.create());
      value.setThreeButtons(this.threeButtons);
      value.setPortfolioMode(this.portfolioMode);
      value.setCloseTypeTpSl(this.closeTypeTpSl);
      value.mobileVersion = this.mobileVersion;
      value.setClosePriority(this.closePriority);
      value.setCloseTypeLimit(this.closeTypeLimit);

      // Copy of maps
      value.tps = MapUtils.copyOf(this.tps);
      value.sls = MapUtils.copyOf(this.sls);
      value.lots = MapUtils.copyOf(this.lots);
      value.supers = MapUtils.copyOf(this.supers);

      return value;
   }

   public final void putSuper(final Short instrument, final int value) {
      if (this.supers == null) {
         this.supers = new HashMap<>();
      }
      this.supers.put(instrument, Integer.valueOf(value));
   }

   public final void setSuperType(final ConditionType type) {
      this.superType = type;
   }

   public final MatchingPolicy getClosePriority() {
      return this.closePriority;
   }

   public final void setThreeButtons(final boolean value) {
      this.threeButtons = value;
   }

   public final void putTp(final Short instrument, final Integer value) {
      if (this.tps == null) {
         this.tps = new HashMap<>();
      }
      this.tps.put(instrument, value);
   }

   public final boolean isCloseTpSl() {
      return this.closeTpSl;
   }

   public final StopType2 getCloseTypeLimit() {
      return this.closeTypeLimit;
   }

   public final StopType2 getCloseTypeTpSl() {
      return this.closeTypeTpSl;
   }

   public final SettingsFlags getConfirm() {
      return this.confirm;
   }

   public final int getContractId() {
      return this.contractId;
   }

   /**
    * One lot when nothing is stored for the instrument.
    */
   public final int getLotValue(final Short instrument) {
      final Integer value = MapUtils.getOrNull(this.lots, instrument);
      if (value == null) {
         return 1; // Default is 1 lot
      }

      return value.intValue();
   }

   public final OrderType getOrderType() {
      return this.orderType;
   }

   /**
    * Clears only the contract link; every setting and map keeps its value.
    */
   public final void reset() {
      this.connected = false;
      this.contractId = 0;
   }

   public final PositionMode getPortfolioMode() {
      return this.portfolioMode;
   }

   @Override
   public final String toString() {
      int mode = StringUtils.ZERO;
      return ComponentFactory.concat(getClass().getSimpleName(), "[", "]");
   }

   public final ConditionType getPriceType() {
      return this.priceType;
   }

   /**
    * Uses the same zero fallback as getTpValue, so this never returns null.
    */
   public final Integer getSlValue(final Short instrument) {
      final Integer value = MapUtils.getOrNull(this.sls, instrument);
      return (value == null) ? Integer.valueOf(0) : value;
   }
}
