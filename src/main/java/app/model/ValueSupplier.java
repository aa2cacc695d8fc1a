/*
 * Supplies the owner's contract map in mode 0, or a new empty buffer when that map is null or
 * empty, and the owner's view in any other mode.
 */
package app.model;

import app.collect.ArrayMapBase;
import k0.thread.MapUtils;
import app.types.Provider;

public final class ValueSupplier implements Provider {
   public final int mMode;
   public final MarketCacheService mOwner;

   public ValueSupplier(MarketCacheService owner, int mode) {
      this.mMode = mode;
      this.mOwner = owner;
   }

   @Override
   public final Object get() {
      switch(mMode) {
         case 0:
            ArrayMapBase orders = this.mOwner.snapshot.orders;
            return orders == null || orders.size == 0?MapUtils.newBuffer(0):orders;
         default:
            return this.mOwner.view;
      }
   }
}
