/*
 * Defines three privileges, each pairing a byte code with a single-bit int mask that PrivilegeSet
 * ORs into its value and tests with AND.
 */
package app.order;

import app.state.NamedItem;
import app.types.EnumCache;
import app.types.ValueNode;
import util.bytemap.ByteHashMap;

import java.util.Map;

/**
 * <pre>
 * - 通过逻辑与做权限判断
 *
 * @see PrivilegeSet
 */
public enum Privilege implements ValueNode, NamedItem {


    /**
     * For each constant the mask is 1 shifted left by (code − 1): code 1 gives 1, code 3 gives 4
     * and code 4 gives 8, so every privilege has its own bit.
     */
    LIQUIDATION((byte) 1, 1 << 0),
    EXECUTE_ORDER((byte) 3, 1 << 2),
    LOGIN((byte) 4, 1 << 3);
    public final byte code;
    public final int mask;

    Privilege(final byte code, final int mask) {
        this.mask = mask;
        this.code = code;
    }

    @Override
    public final Map<Byte, Privilege> getAll() {
        return byValue;
    }

    @Override
    public final Object getValue() {
        return code;
    }

    @Override
    public final String getName() {
        return null;
    }

    @Override
    public final int getText() {
        // Each constant has its own branch, so the du fallback is reached by none.
        if (this == LOGIN) return com.aysonsoftware.trader.ats.R.string.i8;
        if (this == LIQUIDATION) return  com.aysonsoftware.trader.ats.R.string.i9;
        if (this == EXECUTE_ORDER) return  com.aysonsoftware.trader.ats.R.string.i7;
        return  com.aysonsoftware.trader.ats.R.string.du;
    }

    public static final ByteHashMap byValue = EnumCache.newEnumMap(Privilege.class);
}
