/*
 * Enumerates two depth levels with byte codes 1 and 2, exposes them through the shared byValue
 * map, and gives each level its own string resource in getText.
 */
package app.order;

import app.state.NamedItem;
import app.types.EnumCache;
import app.types.ValueNode;
import util.bytemap.ByteHashMap;
import com.aysonsoftware.trader.ats.R;

import java.util.Map;

public enum DepthLevel implements ValueNode, NamedItem {

    LEVEL1( (byte) 1 ),
    LEVEL2( (byte) 2 ),
    ;

    public final byte code;

    DepthLevel(byte code) {this.code = code;}

    @Override
    public final Map<Byte, DepthLevel> getAll() {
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
        // Both constants have their own branch, so the du fallback below is reached by neither; a
        // new constant needs a branch here or it falls to du.
        if (this == LEVEL1) return R.string.k9;
        if (this == LEVEL2) return R.string.k_;
        return R.string.du;
    }

    public static final ByteHashMap byValue = EnumCache.newEnumMap(DepthLevel.class);
}
