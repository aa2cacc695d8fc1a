/*
 * Enumerates the two order sides by byte code, exposing the code through getValue and the
 * Byte-keyed LOOKUP through getAll.
 */
package app.order;

import util.bytemap.ByteHashMap;
import app.state.NamedItem;
import app.types.EnumCache;
import app.types.ValueNode;

import java.util.Map;

public enum Side implements ValueNode, NamedItem {
    ASK((byte)1), // [A]sk
    /**
     * BID is -1, the negative of ASK's 1, so the code alone carries the sign.
     */
    BID((byte)-1); // [B]id

    public final byte code;

    private Side(byte code) {
        this.code = code;
    }

    @Override
    public String getName() {
        return null;
    }

    @Override
    public int getText() {
        return 0;
    }

    @Override
    public Map<Byte, Side> getAll() {
        return LOOKUP;
    }
    public static final ByteHashMap LOOKUP = EnumCache.newEnumMap(Side.class);

    @Override
    public Object getValue() {
        return code;
    }
}
