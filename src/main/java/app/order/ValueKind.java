/*
 * Two value kinds, constant and variable, each with a fixed byte code that getValue returns boxed.
 * getAll returns the shared BY_CODE map built when the class is initialised, and getText returns 0
 * for both.
 */
package app.order;

import app.state.NamedItem;
import app.types.EnumCache;
import app.types.ValueNode;
import java.util.Map;
import util.bytemap.ByteHashMap;

public enum ValueKind implements NamedItem, ValueNode {
    CONSTANT((byte) 1),
    VARIABLE((byte) 2);

    public final byte code;
    public static final ByteHashMap BY_CODE = EnumCache.newEnumMap(ValueKind.class);

    ValueKind(byte code) {this.code = code;}

    @Override
    public String getName() {
        return null;
    }

    @Override
    public int getText() {
        return 0;
    }

    @Override
    public Map<Byte, ValueKind> getAll() {
        return BY_CODE;
    }

    @Override
    public Object getValue() {
        return code;
    }

}
