/*
 * Enumerates validation error kinds with byte codes 1 to 9; getText maps each to a display string
 * resource, and getAll returns the Byte-keyed LOOKUP map.
 */
package app.order;

import util.bytemap.ByteHashMap;
import app.state.NamedItem;
import app.types.EnumCache;
import app.types.ValueNode;

import com.aysonsoftware.trader.ats.R;

import java.util.Map;

public enum ValidationError implements ValueNode, NamedItem {
    INVALID((byte)1), // 无效
    EXPIRED((byte)2), // 已过期
    REQUIRED((byte)3), // 缺少必要值
    READONLY((byte)4), // 不支持修改
    OVERFLOW((byte)5), // 溢出（超出了最大值）
    UNDERFLOW((byte)6), // 不足最小值
    OVERLENGTH((byte)7), // 溢出最大长度
    DUPLICATED((byte)8), // 内容重复
    RESTRICTED((byte)9); // 受限

    public final byte code;

    /**
     * The parameter is a boxed Byte, so each (byte) literal is autoboxed and then unboxed into
     * code.
     */
    private ValidationError(Byte code) {
        this.code = code;
    }

    @Override
    public String getName() {
        return null;
    }

    @Override
    public int getText() {
        // Unlike the other enums here, an unmatched constant returns 0 rather than R.string.du; 0
        // is never a valid resource ID, so check for it before resolving.
        if( this == INVALID) {
          return R.string.nr;
        } else if( this == EXPIRED) {
          return R.string.nq;
        } else if( this == REQUIRED) {
          return R.string.ow;
        } else if( this == READONLY) {
          return R.string.ov;
        } else if( this == OVERFLOW) {
          return R.string.ot;
        } else if( this == UNDERFLOW) {
          return R.string.oy;
        } else if( this == OVERLENGTH) {
          return R.string.ou;
        } else if( this == DUPLICATED) {
          return R.string.np;
        } else if( this == RESTRICTED) {
          return R.string.ox;
        }
        return 0;
    }

    @Override
    public Map<Byte, ValidationError> getAll() {
        return LOOKUP;
    }
    /**
     * getAll returns this map, typed as Byte to ValidationError.
     */
    public static final ByteHashMap LOOKUP = EnumCache.newEnumMap(ValidationError.class);

    @Override
    public Object getValue() {
        return code;
    }
}
