/*
 * Chart bar timeframes, each with a byte code and a length in milliseconds; D1, W1 and MN1 carry 0
 * millis. Three static arrays list frames in set orders. encode packs a count with the code, and
 * toDisplayable folds TICK and INTRADAY into M1. getDatePattern picks a format from the frame's
 * kind and millis.
 */
package app.order;

import com.aysonsoftware.trader.ats.R;

import app.state.NamedItem;
import app.types.EnumCache;
import app.types.ValueNode;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import util.bytemap.ByteHashMap;

public enum Timeframe implements ValueNode, NamedItem {
    M1((byte) 1, TimeUnit.MINUTES.toMillis(1L)),
    M5((byte) 2, TimeUnit.MINUTES.toMillis(5L)),
    M10((byte) 3, TimeUnit.MINUTES.toMillis(10)),
    M15((byte) 4, TimeUnit.MINUTES.toMillis(15L)),
    M30((byte) 5, TimeUnit.MINUTES.toMillis(30L)),
    H1((byte) 6, TimeUnit.HOURS.toMillis(1L)),
    H2((byte) 7, TimeUnit.HOURS.toMillis(2L)),
    H4((byte) 8, TimeUnit.HOURS.toMillis(4L)),
    D1((byte) 9, 0L),
    W1((byte) 10, 0L),
    /**
     * Codes do not follow declaration order and skip values (MN1 is 16, S15 is 12), so conversion
     * must go through code and BY_CODE, never ordinal().
     */
    MN1((byte) 16, 0L),

    M3((byte) 11, TimeUnit.MINUTES.toMillis(3L)),

    S1((byte) 20, TimeUnit.SECONDS.toMillis(1L)),
    S3((byte) 21, TimeUnit.SECONDS.toMillis(3L)),
    S5((byte) 22, TimeUnit.SECONDS.toMillis(5L)),
    S10((byte) 23, TimeUnit.SECONDS.toMillis(10L)),
    S15((byte) 12, TimeUnit.SECONDS.toMillis(15L)),
    S30((byte) 25, TimeUnit.SECONDS.toMillis(30L)),

    TICK((byte) 51, TimeUnit.SECONDS.toMillis(1L)),
    INTRADAY((byte) 52, TimeUnit.MINUTES.toMillis(1L));

    /**
     * Holds the six second frames and then the six minute frames from M1 to M30, in increasing
     * length.
     */
    public static final Timeframe[] SECOND_BASED = new Timeframe[] {
            S1,
            S3,
            S5,
            S10,
            S15,
            S30,
            M1,
            M3,
            M5,
            M10,
            M15,
            M30
    };

    /**
     * Starts with INTRADAY and TICK, then the hour, day, week and month frames, and ends with M1.
     */
    public static final Timeframe[] LONG_RANGE = new Timeframe[] {
            INTRADAY,
            TICK,
            H1,
            H2,
            H4,
            D1,
            W1,
            MN1,
            M1
    };

    /**
     * Lists each of the twenty constants exactly once: the first eight entries of LONG_RANGE
     * followed by every entry of SECOND_BASED.
     */
    public static final Timeframe[] ALL_RANGES = new Timeframe[] {
            INTRADAY,
            TICK,
            H1,
            H2,
            H4,
            D1,
            W1,
            MN1,
            S1,
            S3,
            S5,
            S10,
            S15,
            S30,
            M1,
            M3,
            M5,
            M10,
            M15,
            M30
    };

    public final byte code;
    public final long millis;

    Timeframe(byte code, long millis) {
        this.code = code;
        this.millis = millis;
    }

    public static final ByteHashMap BY_CODE = EnumCache.newEnumMap(Timeframe.class);

    public int encode(int interval) {
        // Shifts interval up eight bits and puts the code, masked against sign extension, in the
        // low byte. For example, interval 3 with M5 (code 2) gives 768 + 2 = 770. Intervals of
        // 2^23 or more overflow the int.
        return interval << 8 | (code & 0xFF);
    }

    public Timeframe toDisplayable() {
        if (this == TICK || this == INTRADAY) return M1;

        return this;
    }

    public String getDatePattern() {
        if (isSecondBased()) return "HH:mm:ss";
        // TICK needs its own check because its millis is positive, so without this line it would
        // get the minute-only pattern below.
        if (this == TICK) return "HH:mm:ss";
        if (millis > 0L) return "HH:mm";
        if (this == MN1) return "yy/MM";
        // Reached only when millis is 0 and the frame is not MN1, which means D1 and W1.
        return "MM/dd";
    }

    public boolean isSecondBased() {
        return this == S1
                || this == S3
                || this == S5
                || this == S10
                || this == S15
                || this == S30;
    }

    @Override
    public int getText() {
        if (this == M1) return R.string.hn;
        if (this == M5) return R.string.hs;
        if (this == H1) return R.string.hj;
        if (this == H2) return R.string.hk;
        if (this == H4) return R.string.hl;
        if (this == D1) return R.string.hi;
        if (this == W1) return R.string.i1;
        if (this == M10) return R.string.ho;
        if (this == M15) return R.string.hp;
        if (this == M30) return R.string.hr;
        if (this == MN1) return R.string.ht;
        if (this == M3) return R.string.hq;
        if (this == S1) return R.string.hu;
        if (this == S3) return R.string.hx;
        if (this == S5) return R.string.hz;
        if (this == S10) return R.string.hv;
        if (this == S15) return R.string.hw;
        if (this == S30) return R.string.hy;
        if (this == TICK) return R.string.i0;

        if (this == INTRADAY) return R.string.hm;

        // Every constant has a branch above, so 0 is returned only for a constant added without
        // one.
        return 0;
    }

    @Override
    public Map<Byte, Timeframe> getAll() {
        return BY_CODE;
    }

    @Override
    public Object getValue() {
        return code;
    }

    @Override
    public String getName() {
        return null;
    }
}
