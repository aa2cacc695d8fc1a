/*
 * Holds a set of Privilege flags as bits of one int, together with a version marker. setPrivilege
 * sets or clears a privilege's mask bit, hasPrivilege tests it, and create copies both fields into
 * a new instance. isOutdated reports true until markVersioned sets the version to 1, and equals
 * compares both fields.
 */
package app.order;

import app.types.Factory;
import k0.thread.StringUtils;

import java.io.Serializable;

/**
 * <p>
 * - 类似 java.util.BitSet 是对int类型的排列组合
 */
public final class PrivilegeSet implements Factory<PrivilegeSet>, Serializable {

    /**
     * Starts with no bits set; enabling EXECUTE_ORDER (4) and then LOGIN (8) gives 12.
     */
    private int value = 0;

    /**
     * Stays 0 until markVersioned runs; isOutdated treats any value other than 1 as outdated.
     */
    private int version = 0;


    /// === Publics ===


    @Override
    public final PrivilegeSet create() {
        final PrivilegeSet instance = new PrivilegeSet();
        instance.value = value;
        instance.version = version;
        return instance;
    }

    public final int getValue() {
        return value;
    }


    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        if (null == obj) {
            return false;
        }

        if (!(obj instanceof PrivilegeSet)) {
            return false;
        }

        if (value != ((PrivilegeSet) obj).value) {
            return false;
        }

        return version == ((PrivilegeSet) obj).version;
    }


    @Override
    public final int hashCode() {
        // Hashes only value, as 17 * 37 + value = 629 + value (value 12 gives 641), so objects
        // that are equal on both fields still share a hash.
        int initialHash = 17;
        initialHash = 37 * initialHash + value;
        return initialHash;
    }


    /**
     * 通过逻辑与计算权限
     *
     * @param priv to check if has that privilege.
     * @return true if this priv set contains the specified priv.
     */
    public final boolean hasPrivilege(Privilege priv) {
        // Any nonzero result means the bit is set: with value 12, LIQUIDATION (mask 1) gives 0 and
        // false, while LOGIN (mask 8) gives 8 and true.
        return (value & priv.mask) != 0;
    }


    public final boolean isOutdated() {
        return version != 1;
    }



    public final void setPrivilege(Privilege priv, boolean enabled) {
        if (enabled) {
            value = value | priv.mask;
        } else {
            // Clears only this privilege's bit: 12 & ~4 = 8 removes EXECUTE_ORDER and keeps LOGIN,
            // and clearing a bit that is not set leaves value unchanged.
            value = value & (~priv.mask);
        }
    }

    public final void markVersioned() {
        version = 1;
    }



    @Override
    public final String toString() {
        final int mode = StringUtils.ZERO;
        final String n = getClass().getSimpleName();
        final StringBuilder builder = new StringBuilder(n).append("[");
        // With value 12 the result is PrivilegeSet[LOGIN=true, LIQUIDATION=false,
        // EXECUTE_ORDER=true].
        builder.append("LOGIN=").append(hasPrivilege(Privilege.LOGIN));
        builder.append(", LIQUIDATION=").append(hasPrivilege(Privilege.LIQUIDATION));
        builder.append(", EXECUTE_ORDER=").append(hasPrivilege(Privilege.EXECUTE_ORDER));
        return builder.append("]").toString();
    }


}
