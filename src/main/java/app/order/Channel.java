/*
 * Defines channels A and B as byte codes 1 and 2 behind the ValueNode and NamedItem interfaces;
 * getText returns 0 and getName returns null for both.
 */
package app.order;

import app.state.NamedItem;
import app.types.EnumCache;
import app.types.ValueNode;
import util.bytemap.ByteHashMap;

import java.util.Map;

public enum Channel implements ValueNode, NamedItem {


    A((byte) 1),
    B((byte) 2)
    ;

    public final byte code;

    Channel(byte code) {this.code = code;}

    @Override
    public final Map<Byte, Channel> getAll() {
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
        return 0;
    }

    /**
     * getAll returns this one shared map instance to every caller.
     */
    public static final ByteHashMap byValue = EnumCache.newEnumMap(Channel.class);
}
