/*
 * Groups key helpers: a long-to-index lookup interface, two shared Hasher instances, and a base
 * class whose hash code is a public field set by callers. CompositeKey builds on that base and
 * compares its two parts by equality.
 */
package k0.thread;

import app.order.ResultCode;
import app.order.api.Screen;
import k0.task.Hasher;

public final class Holders {

  public interface LongIndexer {

    public int indexFor(final long iKey);
  }

  public static final Hasher fourSlots = new Hasher(4);
  public static final Hasher zeroSlots = new Hasher(0);

  public static abstract class HashedBase {
    /**
     * Starts at 0; callers must assign it, and equal keys must get the same value or hash lookups
     * will miss them.
     */
    public int hashCode;

    // The argument is not stored; the hash is assigned through the public field.
    public HashedBase(final int ignored) {
      this();
    }

    private HashedBase() {}

    @Override
    public final int hashCode() {
      // The stored value is returned as is; it is never computed from the key's parts.
      return this.hashCode;
    }

  }

  public static final class CompositeKey extends HashedBase {
    public Screen.Named keyPart;
    public ResultCode valuePart;

    public CompositeKey(final int ignored) {
      super(ignored);
    }

    @Override
    public final boolean equals(final Object srcObj) {
      boolean result;
      // Only an exact CompositeKey matches, not a subclass; each part counts as equal when both
      // are null, the same reference, or equal by equals.
      if (srcObj == this) result = true;
      else if ((srcObj == null) || (srcObj.getClass() != CompositeKey.class)) result = false;
      else {
        final CompositeKey source = (CompositeKey) srcObj;
        result = ((keyPart == source.keyPart) || ((keyPart == null) && (source.keyPart == null))
                  || ((keyPart != null) && (source.keyPart != null) && keyPart.equals(source.keyPart)))
                 && ((valuePart == source.valuePart) || ((valuePart == null) && (source.valuePart == null))
                     || ((valuePart != null) && (source.valuePart != null) && valuePart.equals(source.valuePart)));
      }
      return result;
    }
  }

}
