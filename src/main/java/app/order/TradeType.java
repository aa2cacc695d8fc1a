/*
 * Cash-flow side with a one-byte code; getAll returns the byte-keyed map of all sides and getValue
 * returns this side's code.
 */
package app.order;

import app.state.NamedItem;
import app.types.EnumCache;
import app.types.ValueNode;
import util.bytemap.ByteHashMap;

import java.util.Map;

/**
 * Side of a cash-flow entry: money in or out of the account.
 */
public enum TradeType implements ValueNode, NamedItem {
    IN((byte) 1),
    OUT((byte) 2),
    ;

    public final byte code;

    TradeType(byte code) {
        this.code = code;
    }

    @Override
    public final Map<Byte, TradeType> getAll() {
        return byValue;
    }

    @Override
    public final Object getValue() {
        return code;
    }

    @Override
    public final String getName() {
        // IN yields "trade_type_in" and OUT yields "trade_type_out".
        return "trade_type_" + name().toLowerCase();
    }

    @Override
    public final int getText() {
        // Returns 0 as the resource id, so getName is the only label this enum provides.
        return 0;
    }

    public static final ByteHashMap byValue = EnumCache.newEnumMap(TradeType.class);
}
