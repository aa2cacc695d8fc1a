/*
 * Three chart styles, each with a fixed byte code that getValue returns boxed. getAll returns the
 * single BY_CODE map built by EnumCache when the class is initialised, and getText returns 0 for
 * every constant.
 */
package app.order;

import app.state.NamedItem;
import app.types.EnumCache;
import app.types.ValueNode;
import java.util.Map;
import util.bytemap.ByteHashMap;

public enum ChartType implements NamedItem, ValueNode {
    LINE((byte) 1),
    OHLC((byte) 2),
    CANDLE((byte) 3);

    public final byte code;
    public static final ByteHashMap BY_CODE = EnumCache.newEnumMap(ChartType.class);

    ChartType(byte code) {this.code = code;}

    @Override
    public String getName() {
        return null;
    }

    @Override
    public int getText() {
        return 0;
    }

    @Override
    public Map<Byte, ChartType> getAll() {
        return BY_CODE;
    }

    @Override
    public Object getValue() {
        return code;
    }
}
