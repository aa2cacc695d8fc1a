/*
 * Three usage limits, each with a fixed byte code that getValue returns boxed as a Byte. getAll
 * returns the shared BY_CODE map built by EnumCache when the class is initialised, and getText
 * returns 0 for every constant.
 */
package app.order;

import app.state.NamedItem;
import app.types.EnumCache;
import app.types.ValueNode;
import java.util.Map;
import util.bytemap.ByteHashMap;

public enum UsageLimit implements NamedItem, ValueNode {
    FREE_USE((byte) 1),
    FARED_USE((byte) 2),
    LIMITED_USE((byte) 3);

    public final byte code;
    public static final ByteHashMap BY_CODE = EnumCache.newEnumMap(UsageLimit.class);

    UsageLimit(byte code) {this.code = code;}

    @Override
    public String getName() {
        return null;
    }

    @Override
    public int getText() {
        return 0;
    }

    @Override
    public Map<Byte, UsageLimit> getAll() {
        return BY_CODE;
    }

    @Override
    public Object getValue() {
        return code;
    }
}
