/*
 * Three invitation states, each with a fixed byte code that getValue returns boxed. getAll returns
 * the shared BY_CODE map, and getText gives each state its own string resource.
 */
package app.order;

import com.aysonsoftware.trader.ats.R;

import app.state.NamedItem;
import app.types.EnumCache;
import app.types.ValueNode;
import java.util.Map;
import util.bytemap.ByteHashMap;

public enum InvitationStatus implements ValueNode, NamedItem {
    PENDING((byte) 1),
    ACCEPTED((byte) 2),
    DECLINED((byte) 3);

    public final byte code;
    public static final ByteHashMap BY_CODE = EnumCache.newEnumMap(InvitationStatus.class);

    InvitationStatus(byte code) {this.code = code;}

    @Override
    public String getName() {
        return null;
    }

    @Override
    public int getText() {
        if (this == PENDING) return R.string.jn;
        if (this == ACCEPTED) return R.string.jl;
        if (this == DECLINED) return R.string.jm;
        // Every current constant has a branch above, so this default is reached only by a constant
        // added without one.
        return R.string.du;
    }

    @Override
    public Map<Byte, InvitationStatus> getAll() {
        return BY_CODE;
    }

    @Override
    public Object getValue() {
        return code;
    }
}
