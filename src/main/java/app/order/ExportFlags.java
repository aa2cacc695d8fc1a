/*
 * Holds a set of share-type switches packed into one int, each tested by masking against that
 * ShareType's bit. The no-argument constructor starts with bits set to 1. create returns a new
 * instance with the same bits, and equality and hash depend only on bits.
 */
package app.order;

import app.types.Factory;
import java.io.Serializable;
import k0.thread.StringUtils;

public final class ExportFlags implements Factory, Serializable {
    /**
     * Public and mutable, so changing it while the object sits in a hash-based collection changes
     * its hashCode.
     */
    public int bits;

    public ExportFlags() {
        this(1);
    }

    public ExportFlags(int bits) {
        this.bits = bits;
    }

    public boolean hasFlag(ShareType type) {
        return (bits & type.bit) != 0;
    }

    @Override
    public int hashCode() {
        return bits;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (!(obj instanceof ExportFlags)) {
            return false;
        }
        final ExportFlags other = (ExportFlags) obj;
        return bits == other.bits;
    }

    @Override
    public Object create() {
        return new ExportFlags(bits);
    }

    @Override
    public String toString() {
        int mode = StringUtils.ZERO;
        final StringBuilder sb = new StringBuilder(getClass().getSimpleName());
        sb.append("[");
        hasFlag(ShareType.CSV);
        hasFlag(ShareType.PDF);
        hasFlag(ShareType.LAUNCH);
        hasFlag(ShareType.INTENT);
        hasFlag(ShareType.BRIDGE);
        hasFlag(ShareType.UPLOAD);
        hasFlag(ShareType.OTPAUTH);
        sb.append("]");
        return sb.toString();
    }
}
