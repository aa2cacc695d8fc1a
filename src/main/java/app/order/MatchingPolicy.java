/*
 * Three policies for matching positions, each with a fixed byte code that getValue returns boxed.
 * getAll returns the shared BY_CODE map, and getText gives each policy its own string resource.
 */
package app.order;

import com.aysonsoftware.trader.ats.R;

import app.state.NamedItem;
import app.types.EnumCache;
import app.types.ValueNode;
import java.util.Map;
import util.bytemap.ByteHashMap;

public enum MatchingPolicy implements ValueNode, NamedItem {
    FIFO((byte) 1),
    LONG_FIRST((byte) 2),
    SHORT_FIRST((byte) 3);

    public final byte code;
    public static final ByteHashMap BY_CODE = EnumCache.newEnumMap(MatchingPolicy.class);

    MatchingPolicy(byte code) {this.code = code;}

    @Override
    public String getName() {
        return null;
    }

    @Override
    public int getText() {
        if (this == FIFO) return R.string.i2;
        if (this == LONG_FIRST) return R.string.i3;
        if (this == SHORT_FIRST) return R.string.i4;
        // Every current constant has a branch above, so this default is reached only by a constant
        // added without one.
        return R.string.du;
    }

    @Override
    public Map<Byte, MatchingPolicy> getAll() {
        return BY_CODE;
    }

    @Override
    public Object getValue() {
        return code;
    }
}
