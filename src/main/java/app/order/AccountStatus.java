/*
 * Enumerates account states by byte code; getValue exposes the code and getAll returns LOOKUP, the
 * Byte-keyed map that EnumCache builds from this class.
 */
package app.order;

import util.bytemap.ByteHashMap;
import app.state.NamedItem;
import app.types.EnumCache;
import app.types.ValueNode;

import java.util.Map;

public enum AccountStatus implements ValueNode, NamedItem {
    /**
     * Codes are not ordinals (DISABLED is 9, not 3), so convert codes through LOOKUP rather than
     * ordinal().
     */
    ACTIVE((byte)1), // 正常
    PENDING((byte)2), // 待定
    DISABLED((byte)9); // 禁用
    public final byte code;

    private AccountStatus(byte code) {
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
    public Map<Byte, AccountStatus> getAll() {
        return LOOKUP;
    }
    public static final ByteHashMap LOOKUP = EnumCache.newEnumMap(AccountStatus.class);
    @Override
    public Object getValue() {
        return code;
    }
}
