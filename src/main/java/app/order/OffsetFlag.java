/*
 * Defines the open, close and auto offset flags, each carrying two bytes: value, which getValue
 * returns, and code.
 */
package app.order;

import app.state.NamedItem;
import app.types.EnumCache;
import app.types.ValueNode;
import util.bytemap.ByteHashMap;
import com.aysonsoftware.trader.ats.R;

import java.util.Map;

public enum OffsetFlag implements ValueNode, NamedItem {

    OPEN((byte) 1, (byte) 1),
    CLOSE((byte) 2, (byte) 2),
    AUTO((byte) 3, (byte) 4),
    ;

    public final byte code;
    public final byte value;

    /**
     * The parameters come as (value, code), the reverse of the field order; AUTO((byte) 3, (byte)
     * 4) therefore gets value 3 and code 4, while OPEN and CLOSE have both bytes equal.
     */
    OffsetFlag(final byte value, final byte code) {
        this.code = code;
        this.value = value;
    }


    @Override
    public final Map<Byte, OffsetFlag> getAll() {
        return byValue;
    }

    @Override
    public final Object getValue() {
        return value;
    }

    @Override
    public final String getName() {
        return null;
    }


    @Override
    public final int getText() {
        // Every constant has a branch, so the du fallback is reached by none.
        if (this == AUTO) return R.string.kb;
        if (this == OPEN) return R.string.kc;
        if (this == CLOSE) return R.string.ka;
        return R.string.du;
    }

    public static final ByteHashMap byValue = EnumCache.newEnumMap(OffsetFlag.class);
}
