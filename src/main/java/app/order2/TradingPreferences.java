package app.order2;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

import app.system.ComponentFactory;
import app.model2.Broker;
import app.order.ColorScheme;
import app.order.Exchange;
import k0.thread.StringUtils;
import app.types.Factory;

public class TradingPreferences implements Factory, Serializable {
   private boolean flashing;

   /**
    * Filtered exchanges
    */
   private Set<Exchange> filters;

   /**
    * Color mode
    */
   private ColorScheme colorMode;

   /**
    * Mobile version
    */
   private String mobileVersion;

   @SuppressWarnings("unused")
   public TradingPreferences() {}

   public final ColorScheme getColorMode() {
      return colorMode;
   }

   public final boolean isFlashing() {
      return flashing;
   }

   /**
    * Without pref, starts from flashing on, an empty filter set and REDUP_GREENDOWN, then lets a
    * non-null broker override flashing and color mode. With pref, copies it and asks broker only
    * for a missing color mode, which is REDUP_GREENDOWN without a broker.
    */
   public static TradingPreferences copyOrCreate(final TradingPreferences pref, final Broker broker) {
      if (pref == null) {
         final TradingPreferences value = new TradingPreferences();
         value.setFlashing(true);
         value.filters = new HashSet<>();
         value.setColorMode(ColorScheme.REDUP_GREENDOWN);

         // Create from broker
         if (broker == null) {
            return value;
         }

         value.setFlashing(broker.isRefreshEffect());
         value.setColorMode(broker.getColorPreference());

         return value;
      }

      final TradingPreferences value = new TradingPreferences();
      // The filter set is shared with pref, not copied, so changing it through either object
      // affects both.
      value.filters = pref.filters;
      value.setFlashing(pref.isFlashing());
      value.setColorMode(pref.getColorMode());
      value.setMobileVersion(pref.mobileVersion);

      // Only set if necessary
      if (value.colorMode == null) {
         // Without a broker the missing color mode takes the same default as a new one.
         value.setColorMode(broker == null ? ColorScheme.REDUP_GREENDOWN : broker.getColorPreference());
      }

      return value;
   }

   public final boolean isColorModeUnset() {
      return colorMode == null;
   }

   @Override
   public final Object create() {
      final TradingPreferences value = new TradingPreferences();
      // As in copyOrCreate, the copy and this object hold one filter set.
      value.filters = this.filters;
      value.setFlashing(this.isFlashing());
      value.setColorMode(this.getColorMode());
      value.setMobileVersion(this.mobileVersion);

      return value;
   }
   
   public final void setFlashing(boolean flashing) {
      this.flashing = flashing;
   }

   /**
    * Set color mode
    */
   public final void setColorMode(final ColorScheme scheme) {
      colorMode = scheme;
   }

   public final void setMobileVersion(final String v) {
      mobileVersion = v;
   }

   
   @Override
   public final String toString() {
      int mode = StringUtils.ZERO;
      return ComponentFactory.concat(getClass().getSimpleName(), "[", "]");
   }
}
