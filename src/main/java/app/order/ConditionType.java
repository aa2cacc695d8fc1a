/*
 * Six order condition kinds, each with a fixed byte code that getValue returns boxed as a Byte.
 * getAll returns the shared BY_CODE map built by EnumCache when the class is initialised, and
 * getText maps each constant to its own string resource.
 */
package app.order;

import com.aysonsoftware.trader.ats.R;

import app.state.NamedItem;
import app.types.EnumCache;
import app.types.ValueNode;
import java.util.Map;
import util.bytemap.ByteHashMap;

public enum ConditionType implements NamedItem, ValueNode {
    MARKETS((byte) 1),
    RIVAL((byte) 2),
    EXCEED((byte) 3),
    LAST((byte) 4),
    QUEUE((byte) 5),
    TRIGGER((byte) 6);

    public final byte code;
    public static final ByteHashMap BY_CODE = EnumCache.newEnumMap(ConditionType.class);

    ConditionType(byte code) {this.code = code;}

    @Override
    public String getName() {
        return null;
    }

    @Override
    public int getText() {
        if (this == MARKETS) return R.string.jc;
        if (this == RIVAL) return R.string.je;
        if (this == EXCEED) return R.string.ja;
        if (this == LAST) return R.string.jb;
        if (this == QUEUE) return R.string.jd;
        if (this == TRIGGER) return R.string.jf;
        // Every current constant has a branch above, so this default is reached only by a constant
        // added without one.
        return R.string.du;
    }

    @Override
    public Map<Byte, ConditionType> getAll() {
        return BY_CODE;
    }

    @Override
    public Object getValue() {
        return code;
    }
}
