/*
 * Lifecycle states as byte codes grouped by tens. The tens digit marks the phase (created,
 * suspended, restarted, destroyed), and the ones digit splits the settled state (1) from its
 * in-progress form (2), with PENDING alone at 1. getValue returns the code, and getAll returns the
 * shared lookup map.
 */
package app.state;

import java.util.Map;

import util.bytemap.ByteHashMap;
import app.types.EnumCache;
import app.types.ValueNode;

public enum LifecycleState implements ValueNode {
    PENDING((byte)1),
    CREATED((byte)11),
    CREATING((byte)12),
    SUSPENDED((byte)21),
    SUSPENDING((byte)22),
    RESTARTED((byte)31),
    RESTARTING((byte)32),
    DESTROYED((byte)41),
    DESTROYING((byte)42);

    public final byte code;
    public static final ByteHashMap<LifecycleState> lookup = EnumCache.newEnumMap(LifecycleState.class);

    LifecycleState(byte code) {
        this.code = code;
    }

    @Override public final Object getValue() {
        return code;
    }

    @Override public final Map<Byte,LifecycleState> getAll() {
        return lookup;
    }
}
