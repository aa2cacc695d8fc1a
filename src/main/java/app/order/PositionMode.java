/*
 * Two position modes, each with a fixed byte code that getValue returns boxed. getAll returns the
 * shared BY_CODE map, and getText gives each mode its own string resource. resolveMode turns the
 * mode into the OffsetFlag to use.
 */
package app.order;

import com.aysonsoftware.trader.ats.R;

import app.state.NamedItem;
import app.types.EnumCache;
import app.types.ValueNode;
import java.util.Map;
import util.bytemap.ByteHashMap;

public enum PositionMode implements NamedItem, ValueNode {
    ONE_WAY((byte) 1),
    HEDGE((byte) 2);

    public final byte code;
    public static final ByteHashMap BY_CODE = EnumCache.newEnumMap(PositionMode.class);

    PositionMode(byte code) {this.code = code;}

    @Override
    public String getName() {
        return null;
    }

    @Override
    public int getText() {
        if (this == HEDGE) return R.string.j9;
        if (this == ONE_WAY) return R.string.j_;
        return R.string.du;
    }

    @Override
    public Map<Byte, PositionMode> getAll() {
        return BY_CODE;
    }

    @Override
    public Object getValue() {
        return code;
    }

    public OffsetFlag resolveMode() {
        // HEDGE maps to OffsetFlag.OPEN; ONE_WAY, and any other constant, maps to OffsetFlag.AUTO.
        return this == HEDGE ? OffsetFlag.OPEN : OffsetFlag.AUTO;
    }

}
