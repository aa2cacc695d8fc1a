/*
 * Two view events, each with a byte code. VALUES_BY_CODE maps codes back to constants, and
 * getValue exposes the code; for example, REFRESH gives 2.
 */
package app.ui.mode;

import java.util.Map;

import util.bytemap.ByteHashMap;
import app.types.EnumCache;
import app.types.ValueNode;

public enum ViewEvent implements ValueNode {
    LAYOUT((byte) 1),
    REFRESH((byte) 2);
    
    public static final ByteHashMap VALUES_BY_CODE = EnumCache.newEnumMap(ViewEvent.class);

    public final byte validityByte;
    
    private ViewEvent(byte value) {
        this.validityByte = value;
    }

    @Override
    public final Map<Byte, ViewEvent> getAll() {
        return VALUES_BY_CODE;
    }

    @Override
    public final Object getValue() {
        return this.validityByte;
    }
}
