/*
 * Four history lengths, each with a fixed byte code, the shared BY_CODE lookup and a string
 * resource. encode packs a timestamp and the period's code into one long.
 */
package app.order;

import com.aysonsoftware.trader.ats.R;

import app.state.NamedItem;
import app.types.EnumCache;
import app.types.ValueNode;
import java.util.Map;
import util.bytemap.ByteHashMap;

public enum HistoryPeriod implements ValueNode, NamedItem {
    D7((byte) 1),
    D30((byte) 2),
    D90((byte) 3),
    D180((byte) 4);

    public final byte code;
    public static final ByteHashMap BY_CODE = EnumCache.newEnumMap(HistoryPeriod.class);

    HistoryPeriod(byte code) {this.code = code;}

    @Override
    public String getName() {
        return null;
    }

    @Override
    public int getText() {
        if (this == D7) return R.string.jj;
        if (this == D30) return R.string.ji;
        if (this == D90) return R.string.jk;
        if (this == D180) return R.string.jh;
        return R.string.du;
    }

    @Override
    public Map<Byte, HistoryPeriod> getAll() {
        return BY_CODE;
    }

    @Override
    public Object getValue() {
        return code;
    }

    public long encode(long timestamp) {
        // The timestamp moves up eight bits and the code, masked with 0xFF, fills the low byte.
        // For example, timestamp 5 with D30 (code 2) gives 1282. The top eight bits of the
        // timestamp are shifted out.
        return timestamp << 8 | (code & 0xFF);
    }
}
