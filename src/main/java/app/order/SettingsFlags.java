/*
 * Holds a mutable set of eight option bits in an int, plus a version number. Bits are set and read
 * either by fixed-mask methods, setBit1 to setBit128 for masks 1 to 0x80, or by code through
 * Hasher.flagMask. Both routes act on the same int. create copies both fields, equals needs both
 * to match, and toString prints the bits by code.
 */
package app.order;

import app.state.NamedItem;
import k0.task.Hasher;
import app.types.Factory;
import java.io.Serializable;
import k0.thread.StringUtils;

public final class SettingsFlags implements Factory<SettingsFlags>, Serializable, NamedItem {
    private int value = 0;
    /**
     * Starts at 0, so a new instance reports isOutdated until setVersionOne is called. create and
     * equals carry the version along, but hashCode ignores it.
     */
    private int version;

    public void setBit1(boolean isEnabled) {
        if (isEnabled) {
            value |= 1;
        } else {
            // Clearing with the complemented mask leaves every other bit untouched; each setter
            // below repeats this pattern.
            value &= ~1;
        }
    }

    public void setBit2(boolean isEnabled) {
        if (isEnabled) {
            value |= 2;
        } else {
            value &= ~2;
        }
    }

    public void setBit4(boolean isEnabled) {
        if (isEnabled) {
            value |= 4;
        } else {
            value &= ~4;
        }
    }


    public void setBit(final int code, boolean isEnabled) {
        if (isEnabled) {
            // The bit a code selects is whatever Hasher.flagMask returns for it; hasBit and
            // toString use the same mapping.
            value |= Hasher.flagMask(code);
        } else {
            value &= ~Hasher.flagMask(code);
        }
    }


    public void setBit8(boolean isEnabled) {
        if (isEnabled) {
            value |= 8;
        } else {
            value &= ~8;
        }
    }

    public void setBit16(boolean isEnabled) {
        if (isEnabled) {
            value |= 0x10;
        } else {
            value &= ~0x10;
        }
    }

    public void setBit32(boolean isEnabled) {
        if (isEnabled) {
            value |= 0x20;
        } else {
            value &= ~0x20;
        }
    }

    public void setBit64(boolean isEnabled) {
        if (isEnabled) {
            value |= 0x40;
        } else {
            value &= ~0x40;
        }
    }

    public void setBit128(boolean isEnabled) {
        if (isEnabled) {
            value |= 0x80;
        } else {
            value &= ~0x80;
        }
    }

    public boolean hasBit(final int code) {
        return (Hasher.flagMask(code) & value) != 0;
    }

    public boolean isBit1() {
        return (value & 1) != 0;
    }

    public boolean isBit2() {
        return (value & 2) != 0;
    }

    public boolean isBit8() {
        return (value & 8) != 0;
    }

    public boolean isBit32() {
        return (value & 0x20) != 0;
    }

    public boolean isBit128() {
        return (value & 0x80) != 0;
    }

    public boolean isOutdated() {
        // Any version other than exactly 1 counts as outdated, including the default 0.
        return version != 1;
    }

    public void setVersionOne() {
        this.version = 1;
    }

    public boolean isBit64() {
        return (value & 0x40) != 0;
    }

    public boolean isBit4() {
        return (value & 4) != 0;
    }

    public boolean isBit16() {
        return (value & 0x10) != 0;
    }

    @Override
    public int hashCode() {
        // Hashing only value stays consistent with equals, because equal objects already share
        // value. Two instances that differ only in version get the same hash.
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
        if (!(obj instanceof SettingsFlags)) {
            return false;
        }
        final SettingsFlags other = (SettingsFlags) obj;
        if (value != other.value) {
            return false;
        }
        return version == other.version;
    }

    @Override
    public String toString() {
        int mode = StringUtils.ZERO;
        final StringBuilder sb = new StringBuilder(SettingsFlags.class.getSimpleName());
        sb.append("[");
        // Prints eight 0/1 digits in the code order 1, 2, 7, 3, 5, 4, 8, 6, not ascending order,
        // so reading the output means mapping each position through this list.
        sb.append(hasBit(1) ? '1' : '0');
        sb.append(hasBit(2) ? '1' : '0');
        sb.append(hasBit(7) ? '1' : '0');
        sb.append(hasBit(3) ? '1' : '0');
        sb.append(hasBit(5) ? '1' : '0');
        sb.append(hasBit(4) ? '1' : '0');
        sb.append(hasBit(8) ? '1' : '0');
        sb.append(hasBit(6) ? '1' : '0');
        sb.append("]");
        return sb.toString();
    }

    @Override
    public SettingsFlags create() {
        final SettingsFlags f = new SettingsFlags();
        f.value = value;
        f.version = version;
        return f;
    }

    @Override
    public String getName() {
        return null;
    }

    @Override
    public int getText() {
        return 0;
    }
}
