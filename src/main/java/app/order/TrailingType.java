/*
 * Enumerates trailing types with byte codes 1 to 3; getText maps each to its display string
 * resource.
 */
package app.order;

import util.bytemap.ByteHashMap;
import app.state.NamedItem;
import app.types.EnumCache;
import app.types.ValueNode;

import com.aysonsoftware.trader.ats.R;

import java.util.Map;

public enum TrailingType implements ValueNode, NamedItem {
    PRICE_GET((byte)1),
    PRICE_LET((byte)2),
    /**
     * TRAIL has code 3 here but 6 in OrderType; the two code sets are independent.
     */
    TRAIL((byte)3);    // 追踪止损
    public final byte code;

    private TrailingType(byte code) {
        this.code = code;
    }

    @Override
    public String getName() {
        return null;
    }

    @Override
    public int getText() {
        // Checked by identity; a constant without a branch falls back to R.string.du.
        if( this == PRICE_GET) {
          return R.string.j4;
        } else if( this == PRICE_LET) {
          return R.string.j5;
        } else if( this == TRAIL) {
          return R.string.j6;
        }
        return R.string.du;
    }

    @Override
    public Map<Byte, TrailingType> getAll() {
        return LOOKUP;
    }
    public static final ByteHashMap LOOKUP = EnumCache.newEnumMap(TrailingType.class);

    @Override
    public Object getValue() {
        return code;
    }
}
