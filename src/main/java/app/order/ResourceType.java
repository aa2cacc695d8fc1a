/*
 * Enumerates resource types, each with a byte code for getValue and the byValue lookup plus a file
 * extension string stored per constant.
 */
package app.order;

import app.state.NamedItem;
import app.types.EnumCache;
import app.types.ValueNode;
import util.bytemap.ByteHashMap;

import java.util.Map;

public enum ResourceType implements ValueNode, NamedItem {


    /**
     * SYMBOL and CURRENCY use "png" and the rest use "webp"; codes run from 1 to 5 and then jump
     * to 9 for RESOURCE, so the codes are not consecutive.
     */
    SYMBOL((byte) 1, "png"),
    CURRENCY((byte) 2, "png"),
    CAMPAIGN((byte) 3, "webp"),
    INSTITUTION((byte) 4, "webp"),
    COMPETITION((byte) 5, "webp"),

    RESOURCE((byte) 9, "webp"),

    ;

    public final byte code;
    public final String extension;

    ResourceType(final byte code, final String extension) {
        this.code = code;
        this.extension = extension;
    }


    @Override
    public final Map<Byte, ResourceType> getAll() {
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
        return 0;
    }

    public static final ByteHashMap byValue = EnumCache.newEnumMap(ResourceType.class);
}
