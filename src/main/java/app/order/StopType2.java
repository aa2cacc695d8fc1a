/*
 * Enumerates three stop types with byte codes 1 to 3. getText returns one resource per type, and
 * getTextFor picks a resource from the stop type and an ExitType together.
 */
package app.order;

import app.state.NamedItem;
import app.types.EnumCache;
import app.types.ValueNode;
import util.bytemap.ByteHashMap;
import com.aysonsoftware.trader.ats.R;

import java.util.Map;

public enum StopType2 implements ValueNode, NamedItem {

    /**
     * Codes follow declaration order, with POINT last at 3.
     */
    VALUE((byte) 1),
    OFFSET((byte) 2),

    POINT((byte) 3),
    ;

    public final byte code;

    StopType2(byte code) {this.code = code;}

    @Override
    public final Map<Byte, StopType2> getAll() {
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


    /**
     * Chooses the resource from both inputs: POINT with SL gives a2l, and VALUE with TP gives a2q.
     * Any ExitType other than TP or SL, including null, matches no branch and gets du.
     */
    public final int getTextFor(final ExitType type) {
        if (this == POINT && type == ExitType.TP) return R.string.a2o;
        if (this == POINT && type == ExitType.SL) return R.string.a2l;

        if (this == VALUE && type == ExitType.TP) return R.string.a2q;
        if (this == VALUE && type == ExitType.SL) return R.string.a2m;

        if (this == OFFSET && type == ExitType.TP) return R.string.a2n;
        if (this == OFFSET && type == ExitType.SL) return R.string.a2k;

        return R.string.du;
    }


    @Override
    public final int getText() {
        // The branch order differs from declaration order, but each constant is matched exactly
        // once, so du is reached by none.
        if (this == POINT) return R.string.ke;
        if (this == VALUE) return R.string.kf;
        if (this == OFFSET) return R.string.kd;
        return R.string.du;
    }


    public static final ByteHashMap byValue = EnumCache.newEnumMap(StopType2.class);
}
