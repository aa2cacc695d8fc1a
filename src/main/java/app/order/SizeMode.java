/*
 * Defines two size modes, BY_LOT and BY_RATIO, as byte codes 1 and 2; getText returns 0 and
 * getName returns null for both.
 */
package app.order;

import app.state.NamedItem;
import app.types.EnumCache;
import app.types.ValueNode;
import util.bytemap.ByteHashMap;

import java.util.Map;

public enum SizeMode implements ValueNode, NamedItem {

    /**
     * Both constants are declared on one line, in code order 1 then 2.
     */
    BY_LOT( (byte) 1), BY_RATIO( (byte) 2),
    ;

    public final byte code;

    SizeMode(byte code) {this.code = code;}

    @Override
    public final Map<Byte, SizeMode> getAll() { return byValue; }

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
        return 0;
    }

    public static final ByteHashMap byValue = EnumCache.newEnumMap(SizeMode.class);
}
