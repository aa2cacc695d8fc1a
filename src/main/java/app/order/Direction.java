/*
 * Order side carrying a one-byte code, a byte-keyed lookup map built from the enum, and a string
 * resource label for each side.
 */
package app.order;

import app.state.NamedItem;
import app.types.EnumCache;
import app.types.ValueNode;
import util.bytemap.ByteHashMap;
import com.aysonsoftware.trader.ats.R;

import java.util.Map;

/**
 * Order side. The code is what OrderRequest sends and what position group keys carry.
 */
public enum Direction implements ValueNode, NamedItem {
    BUY((byte) 1),
    SELL((byte) 2),
    ;

    public final byte code;

    Direction(byte code) {
        this.code = code;
    }

    public final Direction opposite() {
        // There are only two constants, so anything other than BUY flips to SELL and SELL flips to
        // BUY.
        return this == BUY ? SELL : BUY;
    }

    public final boolean isBuy() {
        return this == BUY;
    }

    @Override
    public final Map<Byte, Direction> getAll() {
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
        // BUY maps to R.string.ss and SELL to R.string.st.
        return this == BUY ? R.string.ss : R.string.st;
    }

    /**
     * Runs during class initialisation, after the constants exist; BY_CODE refers to this same map
     * object.
     */
    public static final ByteHashMap byValue = EnumCache.newEnumMap(Direction.class);
    public static final ByteHashMap BY_CODE = byValue;
}
