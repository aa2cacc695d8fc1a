/*
 * Enumerates the fill states NONE, PARTIAL and FILLED with the even byte codes 2, 4 and 6. getText
 * gives each state its own string resource, getValue returns the code, and getAll returns the
 * shared byValue map.
 */
package app.order;

import app.state.NamedItem;
import app.types.EnumCache;
import app.types.ValueNode;
import util.bytemap.ByteHashMap;
import com.aysonsoftware.trader.ats.R;

import java.util.Map;

public enum FillStatus implements ValueNode, NamedItem {


    NONE((byte) 2),
    PARTIAL((byte) 4),
    FILLED((byte) 6),
    ;

    public final byte code;

    FillStatus(byte code) {this.code = code;}

    @Override
    public final Map<Byte, FillStatus> getAll() {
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
        // All three constants are matched, so no current constant reaches the du fallback.
        if (this == NONE) return R.string.kl;
        if (this == PARTIAL) return R.string.km;
        if (this == FILLED) return R.string.kk;
        return R.string.du;
    }

    public static final ByteHashMap byValue = EnumCache.newEnumMap(FillStatus.class);
}
