/*
 * Enumerates order types with byte codes 3, 5, 6 and 7 and maps each to a display string resource.
 */
package app.order;

import util.bytemap.ByteHashMap;
import app.state.NamedItem;
import app.types.EnumCache;
import app.types.ValueNode;

import com.aysonsoftware.trader.ats.R;

import java.util.Map;

public enum OrderType implements ValueNode, NamedItem {
    /**
     * Codes 1, 2 and 4 have no constant, so map codes through LOOKUP rather than by ordinal.
     */
    LIMIT((byte)3), // 限价单
    MARKET((byte)5), // 市价单
    TRAIL((byte)6), // 追踪止损
    TP_SL((byte)7); // 止盈/止损指令
    public final byte code;

    private OrderType(byte code) {
        this.code = code;
    }

    @Override
    public String getName() {
        return null;
    }

    @Override
    public int getText() {
        // Branch order differs from declaration order, which does not matter because each test is
        // an identity check; unmatched constants get R.string.du.
        if( this == LIMIT) {
          return R.string.lm;
        } else if( this == TP_SL) {
          return R.string.lo;
        } else if( this == TRAIL) {
          return R.string.lp;
        } else if( this == MARKET) {
          return R.string.ln;
        }
        return R.string.du;
    }

    @Override
    public Map<Byte, OrderType> getAll() {
        return LOOKUP;
    }
    public static final ByteHashMap LOOKUP = EnumCache.newEnumMap(OrderType.class);

    @Override
    public Object getValue() {
        return code;
    }
}
