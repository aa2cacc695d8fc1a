/*
 * Two-value byte-coded transfer state, with PENDING as 1 and FLEDGED as 2. It follows the
 * getValue/getAll code-and-lookup contract, and isFledged is an identity check that is true only
 * for FLEDGED.
 */
package app.state;

import java.util.Map;

import util.bytemap.ByteHashMap;
import app.types.EnumCache;
import app.types.ValueNode;

public enum TransferState implements ValueNode {
    PENDING((byte)1),
    FLEDGED((byte)2);

    public final byte code;
    public static final ByteHashMap<TransferState> lookup = EnumCache.newEnumMap(TransferState.class);

    TransferState(byte code) {
        this.code = code;
    }

    @Override public final Object getValue() {
        return code;
    }

    @Override public final Map<Byte,TransferState> getAll() {
        return lookup;
    }

    public final boolean isFledged() {
        return FLEDGED == this;
    }
}
