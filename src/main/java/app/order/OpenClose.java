/*
 * Defines OPEN and CLOSE as byte codes 1 and 2, exposes them through the shared byValue map, and
 * gives each its own string resource.
 */
package app.order;

import app.state.NamedItem;
import app.types.EnumCache;
import app.types.ValueNode;
import util.bytemap.ByteHashMap;

import java.util.Map;

public enum OpenClose implements ValueNode, NamedItem {

    /**
     * These codes match the code field of OffsetFlag's OPEN and CLOSE, 1 and 2.
     */
    OPEN((byte) 1),

    CLOSE((byte) 2)
    ;



    public final byte code;

    OpenClose(byte code) {this.code = code;}

    @Override
    public final Map<Byte, OpenClose> getAll() {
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
        // Both constants are matched, so neither reaches the du fallback.
        if (this == OPEN) return com.aysonsoftware.trader.ats.R.string.ik;
        if (this == CLOSE) return com.aysonsoftware.trader.ats.R.string.ij;
        return com.aysonsoftware.trader.ats.R.string.du;
    }


    public static final ByteHashMap byValue = EnumCache.newEnumMap(OpenClose.class);
}
