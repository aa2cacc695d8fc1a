/*
 * Enumerates staging states as byte codes, exposes them through the shared byValue map, and gives
 * each state its own string resource in getText.
 */
package app.order;

import app.state.NamedItem;
import app.types.EnumCache;
import app.types.ValueNode;
import util.bytemap.ByteHashMap;
import com.aysonsoftware.trader.ats.R;

import java.util.Map;

public enum StagingStatus implements ValueNode, NamedItem {

    /**
     * Codes 1 to 5 are consecutive and FAILURE jumps to 9; code order follows declaration order,
     * so in both STAGED (2) comes before STAGING (3).
     */
    PENDING((byte) 1),
    STAGED((byte) 2),
    STAGING((byte) 3),
    UNSTAGED((byte) 4),
    UNSTAGING((byte) 5),
    FAILURE((byte) 9),
    ;

    public final byte code;

    StagingStatus(byte code) {
        this.code = code;
    }


    @Override
    public final Map<Byte, StagingStatus> getAll() {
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
        // Each of the six constants is matched, so no current constant reaches the du fallback.
        if (this == PENDING) return R.string.k4;
        if (this == STAGED) return R.string.k5;
        if (this == STAGING) return R.string.k6;
        if (this == UNSTAGED) return R.string.k7;
        if (this == UNSTAGING) return R.string.k8;
        if (this == FAILURE) return R.string.k3;

        return R.string.du;
    }

    public static final ByteHashMap byValue = EnumCache.newEnumMap(StagingStatus.class);
}
