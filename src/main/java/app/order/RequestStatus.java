/*
 * Enumerates request processing states by byte code, each mapped to its display string resource.
 */
package app.order;

import util.bytemap.ByteHashMap;
import app.state.NamedItem;
import app.types.EnumCache;
import app.types.ValueNode;

import com.aysonsoftware.trader.ats.R;

import java.util.Map;

public enum RequestStatus implements ValueNode, NamedItem {
    PENDING((byte)1), // 待处理
    ISSUING((byte)2), // 处理中
    SUCCESS((byte)3), // 成功
    /**
     * FAILURE is 9, not 4, so codes must be converted through LOOKUP, never through ordinal().
     */
    FAILURE((byte)9); // 失败
    public final byte code;
    private RequestStatus(byte code) {
        this.code = code;
    }


    @Override
    public String getName() {
        // No name is supplied, so getText is the only label source.
        return null;
    }

    @Override
    public int getText() {
        // Checked by identity in declaration order; a constant without a branch gets R.string.du.
        if( this == PENDING) {
          return R.string.iv;
        } else if( this == ISSUING) {
          return R.string.iu;
        } else if( this == SUCCESS) {
          return R.string.iw;
        } else if( this == FAILURE) {
          return R.string.it;
        }
        return R.string.du;
    }

    @Override
    public Map<Byte, RequestStatus> getAll() {
        return LOOKUP;
    }
    public static final ByteHashMap LOOKUP = EnumCache.newEnumMap(RequestStatus.class);
    @Override
    public Object getValue() {
        return code;
    }
}
