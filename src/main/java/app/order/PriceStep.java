/*
 * Twelve step settings, where for k from 1 to 12 the size is 4k+1 and the offset is 2k, each
 * stored with its integer half. toStep uses size and halfOffset to turn a price into a step count.
 */
package app.order;

import app.state.NamedItem;
import app.types.EnumCache;
import app.types.ValueNode;
import java.util.Map;
import util.bytemap.ByteHashMap;

public enum PriceStep implements NamedItem, ValueNode {
    S1((byte) 1, 5, 2),
    S2((byte) 2, 9, 4),
    S3((byte) 3, 13, 6),
    S4((byte) 4, 17, 8),
    S5((byte) 5, 21, 10),
    S6((byte) 6, 25, 12),
    S7((byte) 7, 29, 14),
    S8((byte) 8, 33, 16),
    S9((byte) 9, 37, 18),
    S10((byte) 10, 41, 20),
    S11((byte) 11, 45, 22),
    S12((byte) 12, 49, 24);

    public final byte code;
    public final int halfSize;
    public final int halfOffset;
    public final int offset;
    public final int size;

    PriceStep(byte code, int size, int offset) {
        this.code = code;

        this.size = size;
        this.offset = offset;

        // These are integer divisions: for S1, size 5 gives halfSize 2 and offset 2 gives
        // halfOffset 1.
        this.halfSize = size / 2;
        this.halfOffset = offset / 2;
    }

    public static final ByteHashMap BY_CODE = EnumCache.newEnumMap(PriceStep.class);

    @Override
    public String getName() {
        return null;
    }

    @Override
    public int getText() {
        return 0;
    }

    @Override
    public Map<Byte, PriceStep> getAll() {
        return BY_CODE;
    }

    @Override
    public Object getValue() {
        return code;
    }

    public int toStep(float price) {
        final int size = this.size;

        if (price < size) {
            return 0;
        }

        int raw = (int) (price / size);
        // The count rounds up only when the remainder exceeds size minus halfOffset. For S1 (size
        // 5, halfOffset 1), price 9 gives raw 1 with remainder 4, which is not above 4, so the
        // result is 1. Price 9.5 leaves 4.5, so the result is 2. Any price below size, including a
        // negative one, returns 0 at the earlier check.
        if (price % size <= size - halfOffset) {
            return raw;
        }

        return raw + 1;
    }
}
