/*
 * Four order outcomes with fixed byte codes 1, 2, 3 and 8. getValue returns the code boxed as a
 * Byte, and getAll returns the shared BY_CODE map. Unlike the neighbouring enums it carries no
 * display text.
 */
package app.order;

import app.types.EnumCache;
import app.types.ValueNode;
import java.util.Map;
import util.bytemap.ByteHashMap;

public enum OrderResult implements ValueNode {
    SUCCESS((byte) 1),
    FAILURE((byte) 2),
    REJECTED((byte) 3),
    RESTRICTED((byte) 8);

    public final byte code;
    public static final ByteHashMap BY_CODE = EnumCache.newEnumMap(OrderResult.class);

    OrderResult(byte code) {this.code = code;}

    @Override
    public Map<Byte, OrderResult> getAll() {
        return BY_CODE;
    }

    @Override
    public Object getValue() {
        return code;
    }

}
