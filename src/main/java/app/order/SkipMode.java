/*
 * Enumerates skip modes with byte codes 1 to 3, exposed through getValue and through the
 * Byte-keyed LOOKUP map returned by getAll.
 */
package app.order;

import util.bytemap.ByteHashMap;
import app.state.NamedItem;
import app.types.EnumCache;
import app.types.ValueNode;

import java.util.Map;

public enum SkipMode implements ValueNode, NamedItem {
    NONE((byte)1),
    SKIPPABLE((byte)2),
    FORCED((byte)3);
    public final byte code;

    private SkipMode(byte code) {
        this.code = code;
    }

    @Override
    public String getName() {
        return null;
    }

    @Override
    public int getText() {
        // No text resource is defined, so getText returns 0 and getName returns null.
        return 0;
    }

    @Override
    public Map<Byte, SkipMode> getAll() {
        return LOOKUP;
    }
    public static final ByteHashMap LOOKUP = EnumCache.newEnumMap(SkipMode.class);

    @Override
    public Object getValue() {
        return code;
    }
}
