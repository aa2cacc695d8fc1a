/*
 * Enumerates the reasons a position was closed, with byte codes 1 to 7; getText maps each constant
 * to its display string resource and getAll returns the Byte-keyed LOOKUP map.
 */
package app.order;

import util.bytemap.ByteHashMap;
import app.state.NamedItem;
import app.types.EnumCache;
import app.types.ValueNode;

import com.aysonsoftware.trader.ats.R;

import java.util.Map;

public enum CloseReason implements ValueNode, NamedItem {
    REGULAR((byte)1), // 常规平仓
    LIQUIDATE((byte)2), // 强制平仓
    ADD_EXECUTION((byte)3), // 增加执行
    CONTRACT_CLOSE((byte)4), // 合约平仓
    EMERGENCY_CLOSE((byte)5), // 紧急平仓
    MANUAL_CLOSE((byte)6), // 手动平仓
    AUTO_CLOSE((byte)7); // 自动平仓
    public final byte code;

    private CloseReason(byte code) {
        this.code = code;
    }

    @Override
    public String getName() {
        // No name string is supplied, so getText is the only label source.
        return null;
    }

    @Override
    public int getText() {
        // Resolved by identity checks in declaration order; a constant added without its own
        // branch falls through to the shared R.string.du text instead of failing.
        if( this == REGULAR) {
          return R.string.lz;
        } else if( this == LIQUIDATE) {
          return R.string.lx;
        } else if( this == ADD_EXECUTION) {
          return R.string.lt;
        } else if( this == CONTRACT_CLOSE) {
          return R.string.lv;
        } else if( this == EMERGENCY_CLOSE) {
          return R.string.lw;
        } else if( this == MANUAL_CLOSE) {
          return R.string.ly;
        } else if( this == AUTO_CLOSE) {
          return R.string.lu;
        }
        return R.string.du;
    }

    @Override
    public Map<Byte, CloseReason> getAll() {
        return LOOKUP;
    }
    public static final ByteHashMap LOOKUP = EnumCache.newEnumMap(CloseReason.class);

    @Override
    public Object getValue() {
        return code;
    }
}
