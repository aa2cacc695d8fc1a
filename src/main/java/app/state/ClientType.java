/*
 * Byte-coded client kinds, with WEB as 1 and NATIVE as 9. getValue returns the code, and getAll
 * returns the one static lookup map that EnumCache builds for this enum.
 */
package app.state;

import java.util.Map;

import util.bytemap.ByteHashMap;
import app.types.EnumCache;
import app.types.ValueNode;

public enum ClientType implements ValueNode {
    WEB((byte)1),
    NATIVE((byte)9);

    public final byte code;
    public static final ByteHashMap<ClientType> lookup = EnumCache.newEnumMap(ClientType.class);

    ClientType(byte code) {
        this.code = code;
    }

    @Override public final Object getValue() {
        return code;
    }

    @Override public final Map<Byte,ClientType> getAll() {
        return lookup;
    }
}
