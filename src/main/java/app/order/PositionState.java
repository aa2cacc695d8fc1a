/*
 * Enumerates the two position states, OPENED with code 1 and CLOSED with code 2, each with its own
 * display string resource.
 */
package app.order;

import util.bytemap.ByteHashMap;
import app.state.NamedItem;
import app.types.EnumCache;
import app.types.ValueNode;

import com.aysonsoftware.trader.ats.R;

import java.util.Map;

public enum PositionState implements ValueNode, NamedItem {
    OPENED((byte)1), // 开启
    CLOSED((byte)2); // 关闭
    public final byte code;

    private PositionState(final byte code) {
        this.code = code;
    }

    @Override
    public String getName() {
        return null;
    }

    @Override
    public int getText() {
        // Any constant without a branch here falls back to the shared R.string.du text.
        if( this == OPENED) {
          return R.string.j8;
        } else if( this == CLOSED) {
          return R.string.j7;
        }
        return R.string.du;
    }

    @Override
    public Map<Byte, PositionState> getAll() {
        return LOOKUP;
    }
    /**
     * getAll returns this map, typed as Byte to PositionState.
     */
    public static final ByteHashMap LOOKUP = EnumCache.newEnumMap(PositionState.class);

    @Override
    public Object getValue() {
        return code;
    }
}
