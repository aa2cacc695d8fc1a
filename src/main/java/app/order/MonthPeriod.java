/*
 * Enumerates four month periods as byte codes, exposes them through the shared byValue map, and
 * maps each period to its own string resource in getText.
 */
package app.order;

import app.state.NamedItem;
import app.types.EnumCache;
import app.types.ValueNode;
import util.bytemap.ByteHashMap;
import com.aysonsoftware.trader.ats.R;

import java.util.Map;

public enum MonthPeriod implements ValueNode, NamedItem {

    /**
     * Each code equals the number in its constant name (1, 3, 6, 12), so the codes are not
     * consecutive and the ordinal cannot replace the code; for example, M12 has ordinal 3 but code
     * 12.
     */
    M1((byte) 1),
    M3((byte) 3),
    M6((byte) 6),
    M12((byte) 12),

    ;

    public final byte code;

    MonthPeriod(final byte code) {
        this.code = code;
    }


    @Override
    public final Map<Byte, MonthPeriod> getAll() {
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
        if (this == M1) return R.string.nj;
        if (this == M3) return R.string.nl;
        if (this == M6) return R.string.nm;
        if (this == M12) return R.string.nk;
        return R.string.du;
    }

    public static final ByteHashMap byValue = EnumCache.newEnumMap(MonthPeriod.class);
}
