/*
 * Names the two exit kinds, TP with code 1 and SL with code 2; getText maps each to a display
 * string resource, and getAll returns the Byte-keyed LOOKUP map.
 */
package app.order;

import util.bytemap.ByteHashMap;
import app.state.NamedItem;
import app.types.EnumCache;
import app.types.ValueNode;

import com.aysonsoftware.trader.ats.R;

import java.util.Map;

public enum ExitType implements ValueNode, NamedItem {
    TP((byte)1), SL((byte)2);

    public final byte code;
    private ExitType(byte code) {
        this.code = code;
    }

    @Override
    public String getName() {
        return null;
    }

    @Override
    public int getText() {
        // Any constant without a branch here gets the shared fallback R.string.du.
        if( this == TP) {
            return R.string.no;
        } else if( this == SL) {
            return R.string.nn;
        }
        return R.string.du;
    }

    @Override
    public Object getValue() {
        return code;
    }

    @Override
    public Map<Byte, ExitType> getAll() {
        return LOOKUP;
    }
    public static final ByteHashMap LOOKUP = EnumCache.newEnumMap(ExitType.class);
}
