/*
 * Enumerates four time-in-force kinds as byte codes 1 to 4, exposes them through the shared
 * byValue map, and gives each its own string resource in getText.
 */
package app.order;

import app.state.NamedItem;
import app.types.EnumCache;
import app.types.ValueNode;
import util.bytemap.ByteHashMap;
import com.aysonsoftware.trader.ats.R;

import java.util.Map;

public enum TimeInForce implements ValueNode, NamedItem {


    /** Fill or Kill */
    FOK((byte) 1),

    /** Immediate or Cancel */
    IOC((byte) 2),

    /** Good-Til-Cancelled 未成交的订单不会因为收盘而取消 */
    GTC((byte) 3),

    /** for day trade */
    DAY((byte) 4),
    ;

    public final byte code;

    TimeInForce(byte code) {this.code = code;}


    @Override
    public final Map<Byte, TimeInForce> getAll() {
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
        // Each of the four constants has its own branch, so no current constant reaches the du
        // fallback.
        if (this == FOK) return R.string.kh;
        if (this == IOC) return R.string.kj;
        if (this == GTC) return R.string.ki;
        if (this == DAY) return R.string.kg;
        return R.string.du;
    }

    public static final ByteHashMap byValue = EnumCache.newEnumMap(TimeInForce.class);
}
