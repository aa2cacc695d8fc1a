/*
 * Eight charge kinds, each tied to a fixed byte code. getValue returns that code boxed as a Byte,
 * and getAll returns the one BY_CODE map that EnumCache builds when the class is initialised.
 * getText picks a string resource for each constant for display.
 */
package app.order;

import com.aysonsoftware.trader.ats.R;

import app.state.NamedItem;
import app.types.EnumCache;
import app.types.ValueNode;
import java.util.Map;
import util.bytemap.ByteHashMap;

/**
 * Codes run 1 to 6, then 8 and 9, and no constant uses 7. So from COMMISSION on the code is not
 * ordinal()+1, and conversion must go through code and BY_CODE.
 */
public enum ChargeType implements NamedItem, ValueNode {
    FEE((byte) 1),
    PL((byte) 2),
    BALANCE((byte) 3),
    FINANCED((byte) 4),
    CASHBACK((byte) 5),
    SUBSCRIPTION((byte) 6),
    COMMISSION((byte) 8),
    ADJUSTMENT((byte) 9);

    public final byte code;
    public static final ByteHashMap BY_CODE = EnumCache.newEnumMap(ChargeType.class);

    ChargeType(byte code) {this.code = code;}

    @Override
    public String getName() {
        return null;
    }

    @Override
    public int getText() {
        if (this == PL) return R.string.hd;
        if (this == FEE) return R.string.hb;
        if (this == BALANCE) return R.string.h9;
        if (this == FINANCED) return R.string.hc;
        if (this == CASHBACK) return R.string.h_;
        if (this == COMMISSION) return R.string.ha;
        if (this == ADJUSTMENT) return R.string.h8;
        if (this == SUBSCRIPTION) return R.string.he;
        // Every current constant has its own branch above, so this fallback is reached only by a
        // constant added without one.
        return R.string.du;
    }

    @Override
    public Map<Byte, ChargeType> getAll() {
        return BY_CODE;
    }

    @Override
    public Object getValue() {
        return code;
    }
}
