/*
 * Enumerates three statement types with byte codes 1 to 3, returns the code from getValue, exposes
 * the shared byValue map, and maps each type to its own string resource.
 */
package app.order;

import app.state.NamedItem;
import app.types.EnumCache;
import app.types.ValueNode;
import util.bytemap.ByteHashMap;
import com.aysonsoftware.trader.ats.R;

import java.util.Map;

public enum StatementType implements ValueNode, NamedItem {

    DAILY_TRADE((byte) 1),
    MONTHLY_TRADE((byte) 2),
    ANNUAL_TRADE_PDF((byte) 3),
    ;
    public final byte code;

    StatementType(final byte code) {
        this.code = code;
    }

    @Override
    public final Map<Byte, StatementType> getAll() {
        return byValue;
    }

    @Override
    public final Object getValue() {
        return code;
    }


    @Override
    public final String getName() {
        return null;
    }


    @Override
    public final int getText() {
        // All three constants have a branch, so du is reached by none; a new type needs a branch
        // here or it falls to du.
        if (this == DAILY_TRADE) return R.string.ia;
        if (this == MONTHLY_TRADE) return R.string.ib;
        if (this == ANNUAL_TRADE_PDF) return R.string.i_;
        return R.string.du;
    }

    public static final ByteHashMap byValue = EnumCache.newEnumMap(StatementType.class);
}
