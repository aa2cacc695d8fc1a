/*
 * Enumerates the two split modes, by lot count (code 1) and by ratio (code 2); getAll returns the
 * Byte-keyed LOOKUP map.
 */
package app.order;

import util.bytemap.ByteHashMap;
import app.state.NamedItem;
import app.types.EnumCache;
import app.types.ValueNode;

import java.util.Map;

public enum SplitMode implements ValueNode, NamedItem {
    BY_LOT((byte)1), // 按手数
    BY_RATIO((byte)2); // 按比例
    public final byte code;

    private SplitMode(byte code) {
        this.code = code;
    }

    @Override
    public String getName() {
        return null;
    }

    @Override
    public int getText() {
        // Neither constant has a text resource, so getText returns 0 and getName returns null.
        return 0;
    }

    @Override
    public Map<Byte, SplitMode> getAll() {
        return LOOKUP;
    }
    public static final ByteHashMap LOOKUP = EnumCache.newEnumMap(SplitMode.class);

    @Override
    public Object getValue() {
        return code;
    }
}
