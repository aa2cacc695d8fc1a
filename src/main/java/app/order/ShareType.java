/*
 * Enumerates share targets, each with a short code and a single-bit flag, so several targets fit
 * into one int mask.
 */
package app.order;

import java.util.HashMap;
import java.util.Map;

import k0.thread.MapUtils;
import app.types.EnumCache;
import app.types.ValueNode;

/**
 * Share targets; each {@link ShareType#bit bit} is a single-bit flag.
 */
public enum ShareType implements ValueNode {
    /**
     * Each bit is 1 shifted left by code minus one; CSV plus PDF makes mask 3, and a target is
     * present when mask & bit is nonzero.
     */
    CSV        ((short) 1, 1), // 0x0001
    PDF        ((short) 2, 1 << 1), // 0x0002
    LAUNCH     ((short) 3, 1 << 2), // 0x0004
    INTENT     ((short) 4, 1 << 3), // 0x0008
    UPLOAD     ((short) 5, 1 << 4), // 0x0010
    BRIDGE     ((short) 6, 1 << 5), // 0x0020
    OTPAUTH    ((short) 7, 1 << 6), // 0x0040
    BROWSER    ((short) 8, 1 << 7); // 0x0080

    public final int bit;
    public final short code;

    public static final HashMap<Short, ShareType> LOOKUP;
    static {
        final Enum[] values = EnumCache.getEnumConstantsCached(ShareType.class);
        final HashMap lookup = MapUtils.newHashMap(Math.max(8, values.length));
        for (final Enum value : values) {
            // The keys are getValue results, which are boxed Shorts, so lookups need a Short key;
            // an Integer 1 finds nothing.
            lookup.put(((ValueNode) value).getValue(), value);
        }
        LOOKUP = lookup;
    }

    @Override
    public Map<Short,ShareType> getAll() {
        return LOOKUP;
    }

    ShareType(final short code, final int bit) {
        this.bit = bit;
        this.code = code;
    }

    @Override
    public Object getValue() {
        return code;
    }
}
