/*
 * Enumerates stop types with byte codes 1 to 3; getText maps each to a display string resource,
 * and getAll returns the Byte-keyed LOOKUP map.
 */
package app.order;

import util.bytemap.ByteHashMap;
import app.state.NamedItem;
import app.types.EnumCache;
import app.types.ValueNode;

import com.aysonsoftware.trader.ats.R;

import java.util.Map;

public enum StopType implements ValueNode, NamedItem {
    /**
     * TP_SL has code 1 here, unlike OrderType.TP_SL's 7; the two enums' code sets are separate.
     */
    TP_SL((byte)1),
    MKT_LMT((byte)2),
    TRIGGER((byte)3);
    public final byte code;

    private StopType(byte code) {
        this.code = code;
    }

    @Override
    public String getName() {
        return null;
    }

    @Override
    public int getText() {
        // Unmatched constants fall back to R.string.du.
        if( this == TP_SL) {
          return R.string.lr;
        } else if( this == MKT_LMT) {
          return R.string.lq;
        } else if( this == TRIGGER) {
          return R.string.ls;
        }
        return R.string.du;
    }

    @Override
    public Map<Byte, StopType> getAll() {
        return LOOKUP;
    }
    public static final ByteHashMap LOOKUP = EnumCache.newEnumMap(StopType.class);

    @Override
    public Object getValue() {
        return code;
    }
}
