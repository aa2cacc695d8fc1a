/*
 * Enumerates three account statuses, each with a fixed byte code that getValue returns and that
 * getAll exposes through the shared byValue map; getText returns 0 and getName returns null for
 * every constant.
 */
package app.order;

import app.state.NamedItem;
import app.types.EnumCache;
import app.types.ValueNode;
import util.bytemap.ByteHashMap;

import java.util.Map;

public enum AccountStatus2 implements ValueNode, NamedItem {


    ACTIVATED((byte) 1),
    SUSPENDED((byte) 2),
    PENDING((byte) 3),
    ;

    public final byte code;

    AccountStatus2(final byte code) {
        this.code = code;
    }


    @Override
    public final Map<Byte, AccountStatus2> getAll() {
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
     * Java requires enum constants to come first, so every constant exists when this map is built;
     * getAll returns this same instance on each call.
     */
    public static final ByteHashMap byValue = EnumCache.newEnumMap(AccountStatus2.class);
}
