/*
 * Packs six on/off options into the bits of one int, next to a version number. Each option is read
 * by an isBitN test and written by a setBitN that ORs its mask in or ANDs its complement out. Only
 * version 1 counts as current, and isOutdated reports any other version so callers can replace old
 * data. equals, hashCode and create all work from these two fields.
 */
package app.order2;

import java.io.Serializable;

import app.datagram.DatagramUtils;
import app.state.NamedItem;
import k0.thread.StringUtils;
import app.types.Factory;
import app.util.view.FilenameFormatter;

public final class OrderFlags implements Factory<OrderFlags>, Serializable, NamedItem {
   /**
    * Version 0 is for old data, version 1 is the new version
    */
   private int version;

   /**
    * Value of the bit data
    */
   private int value;

   /**
    * version stays 0 here, so a new instance reports isOutdated until markVersionOne is called.
    */
   public OrderFlags() {
      this.value = 0;
   }

   /**
    * The version is not touched, so the result reports isOutdated just as a new instance does.
    */
   public static OrderFlags createDefault() {
      // All values default to true
      final OrderFlags flags = new OrderFlags();
      for (final int index : DatagramUtils.listRoundCorner1(6)) {
         flags.value |= FilenameFormatter.toMask(index);
      }

      return flags;
   }

   public final void setBit16(boolean value) {
      // Setting ORs the mask in and clearing ANDs with its complement, so no other bit changes.
      // With value 0x1F, setBit16(false) gives 0x1F & 0xFFFFFFEF = 0x0F, and setBit16(true) brings
      // back 0x1F.
      this.value = value ? (this.value | 0x00000010) : (this.value & 0xffffffef);
   }

   public final void setBit1(final boolean value) {
      this.value = value ? (this.value | 0x00000001) : (this.value & 0xfffffffe);
   }

   public final void setBit2(final boolean value) {
      this.value = value ? (this.value | 0x00000002) : (this.value & 0xfffffffd);
   }

   public final void markVersionOne() {
      this.version = 1;
   }

   /**
    * The copy holds its own int and version, so changing its bits or version leaves this instance
    * as it is.
    */
   @Override
   public final OrderFlags create() {
      final OrderFlags value = new OrderFlags();
      value.value = this.value;
      value.version = this.version;

      return value;
   }

   @Override
   public final boolean equals(final Object obj) {
      if (this == obj) {
         return true;
      }
      if (obj == null) {
         return false;
      }
      // The class is final, so this passes only for another OrderFlags.
      if (!this.getClass().isInstance(obj)) {
         return false;
      }
      final OrderFlags other = (OrderFlags) obj;
      if (this.value != other.value) {
         return false;
      }
      if (this.version != other.version) {
         return false;
      }

      return true;
   }

   @Override
   public final String getName() {
      return null;
   }

   @Override
   public final int getText() {
      return 0;
   }

   /**
    * Uses only the bits, so two flags that differ only in version share a hash while equals still
    * tells them apart.
    */
   @Override
   public final int hashCode() {
      return this.value;
   }

   public final boolean isBit8() {
      return (this.value & 0x00000008) != 0;
   }

   public final boolean isBit4() {
      return (this.value & 0x00000004) != 0;
   }

   public final boolean isBit128() {
      return (this.value & 0x00000080) != 0;
   }

   public final boolean isBit16() {
      return (this.value & 0x00000010) != 0;
   }

   public final boolean isBit1() {
      return (this.value & 0x00000001) != 0;
   }

   public final boolean isBit2() {
      return (this.value & 0x00000002) != 0;
   }

   /**
    * True for version 0 and for any value other than 1.
    */
   public final boolean isOutdated() {
      return this.version != 1;
   }

   public final void setBit8(final boolean value) {
      this.value = value ? (this.value | 0x00000008) : (this.value & 0xfffffff7);
   }

   /**
    * The output is the simple class name plus "[]" with no bit values, and the toMask results are
    * discarded.
    */
   @Override
   public final String toString() {
      int mode = StringUtils.ZERO;
      final String simpleName = OrderFlags.class.getSimpleName();
      FilenameFormatter.toMask(1);
      FilenameFormatter.toMask(2);
      FilenameFormatter.toMask(3);
      FilenameFormatter.toMask(4);
      FilenameFormatter.toMask(5);
      FilenameFormatter.toMask(6);
      return simpleName.concat("[]");
   }

   public final void setBit4(boolean value) {
      this.value = value ? (this.value | 0x00000004) : (this.value & 0xfffffffb);
   }

   public final void setBit128(boolean value) {
      this.value = value ? (this.value | 0x00000080) : (this.value & 0xffffff7f);
   }
}
