/*
 * Holds up to eight on/off flags in a single byte, addressed by an int code that
 * ViewInflater.flagMask turns into a mask. setFlag and hasFlag share that mapping, so a code means
 * the same bit in both. create copies the byte, and equality and hash use only it.
 */
package app.order;

import app.state.NamedItem;
import app.types.Factory;
import app.work.ViewInflater;
import java.io.Serializable;
import k0.thread.StringUtils;

public final class FlagSet8 implements Factory<FlagSet8>, Serializable, NamedItem {
    private byte value;

    public FlagSet8() {
        this((byte) 0);
    }

    public FlagSet8(byte nativeValue) {
        this.value = nativeValue;
    }

    public boolean hasFlag(int code) {
        return (ViewInflater.flagMask(code) & value) != 0;
    }

    public void setFlag(int code, boolean isTurnedOn) {
        if (isTurnedOn) {
            // Compound assignment narrows the result back to byte, so any mask bits above the low
            // eight are dropped.
            value |= ViewInflater.flagMask(code);
        } else {
            value &= ~ViewInflater.flagMask(code);
        }
    }

    @Override
    public int hashCode() {
        // The byte is sign-extended, so a set top bit gives a negative hash.
        return value;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (!(obj instanceof FlagSet8)) {
            return false;
        }
        final FlagSet8 other = (FlagSet8) obj;
        return value == other.value;
    }

    @Override
    public String toString() {
        int mode = StringUtils.ZERO;
        final StringBuilder sb = new StringBuilder(FlagSet8.class.getSimpleName());
        sb.append("[");
        hasFlag(1);
        hasFlag(3);
        hasFlag(2);
        hasFlag(7);
        hasFlag(5);
        hasFlag(6);
        hasFlag(4);
        sb.append("]");
        return sb.toString();
    }

    @Override
    public String getName() {
        return null;
    }

    @Override
    public int getText() {
        return 0;
    }

    @Override
    public FlagSet8 create() {
        return new FlagSet8(value);
    }
}
