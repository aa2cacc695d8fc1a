/*
 * Enumerates order states by operation. Placing, cancelling and modifying each come as an
 * in-progress, accepted, failed and completed state, followed by two sync states and single states
 * for trigger, trail, expiry, execution, report, notice, duplicate and unknown. Each state carries
 * a byte code used by getValue and byValue, and getText maps each one to its own string resource.
 */
package app.order;

import app.state.NamedItem;
import app.types.EnumCache;
import app.types.ValueNode;
import util.bytemap.ByteHashMap;
import com.aysonsoftware.trader.ats.R;

import java.util.Map;

public enum OrderState implements ValueNode, NamedItem {

    /**
     * Codes are grouped by operation: place 1–4, cancel 5–8, modify 9–12, sync 21–22, the single
     * states 31–36, then 98 and 99.
     */
    PLACING( (byte) 1),
    PLACE_ACCEPT( (byte) 2),
    /**
     * Declaration order differs from code order: PLACE_FAILED (4) is declared before PLACED (3),
     * and CANCEL_FAILED (8) before CANCELLED (7), so ordinal and code must never be used
     * interchangeably.
     */
    PLACE_FAILED( (byte) 4),

    PLACED( (byte) 3),

    CANCELLING( (byte) 5),
    CANCEL_ACCEPT( (byte) 6),
    CANCEL_FAILED( (byte) 8),
    CANCELLED( (byte) 7),

    MODIFYING( (byte) 9),
    MODIFY_ACCEPT( (byte) 10),
    MODIFY_FAILED( (byte) 11),
    MODIFIED( (byte) 12),

    SYNCING( (byte) 21),
    SYNCED( (byte) 22),

    TRIGGER( (byte) 31),
    TRAIL( (byte) 32),

    EXPIRE( (byte) 33),
    EXECUTE( (byte) 34),

    EXECUTION_REPORT( (byte) 35),

    ORDER_NOTICE( (byte) 36),

    DUPLICATE( (byte) 98),

    UNKNOWN( (byte) 99),

    ;

    public final byte code;

    OrderState(byte code) {this.code = code;}

    @Override
    public final Map<Byte, OrderState> getAll() {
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
        // Each of the 22 constants has its own branch, so du is reached by none; a new constant
        // must get a branch here or it falls to du.
        if (this == PLACING) return R.string.l4;
        if (this == PLACE_ACCEPT) return R.string.l1;
        if (this == PLACE_FAILED) return R.string.l2;
        if (this == PLACED) return R.string.l3;
        if (this == CANCELLING) return R.string.kq;
        if (this == CANCEL_ACCEPT) return R.string.kn;
        if (this == CANCEL_FAILED) return R.string.ko;
        if (this == CANCELLED) return R.string.kp;
        if (this == MODIFYING) return R.string.ky;
        if (this == MODIFY_ACCEPT) return R.string.kw;
        if (this == MODIFY_FAILED) return R.string.kx;
        if (this == MODIFIED) return R.string.kv;
        if (this == SYNCING) return R.string.l6;
        if (this == SYNCED) return R.string.l5;
        if (this == TRIGGER) return R.string.l8;
        if (this == TRAIL) return R.string.l7;
        if (this == EXPIRE) return R.string.ku;
        if (this == EXECUTE) return R.string.ks;
        if (this == EXECUTION_REPORT) return R.string.kt;
        if (this == ORDER_NOTICE) return R.string.l0;
        if (this == DUPLICATE) return R.string.kr;
        if (this == UNKNOWN) return R.string.l9;
        return R.string.du;
    }

    public static final ByteHashMap byValue = EnumCache.newEnumMap(OrderState.class);
}
