/*
 * Ten lifecycle events, each carrying a byte code from 1 to 10 in declaration order. getValue
 * exposes the code as the node's value, and getAll returns the single static lookup map that
 * EnumCache builds for the class.
 */
package app.state;

import java.util.Map;

import util.bytemap.ByteHashMap;
import app.types.EnumCache;
import app.types.ValueNode;

public enum LifecycleEvent implements ValueNode {
    EVENT((byte)1),
    PULSE((byte)2),
    CREATE((byte)3),
    LAYOUT((byte)4),
    REDRAW((byte)5),
    REFRESH((byte)6),
    SUSPEND((byte)7),
    RESTART((byte)8),
    DESTROY((byte)9),
    VALIDATE((byte)10);

    public final byte code;
    public static final ByteHashMap<LifecycleEvent> lookup = EnumCache.newEnumMap(LifecycleEvent.class);

    LifecycleEvent(byte code) {
        this.code = code;
    }

    @Override public final Object getValue() {
        return code;
    }

    @Override public final Map<Byte,LifecycleEvent> getAll() {
        return lookup;
    }
}
