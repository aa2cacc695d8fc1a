/*
 * Enumerates the Demo and Real account types with byte codes 1 and 2; getValue returns the boxed
 * code, getAll exposes the shared byValue map, and getText gives both constants the same resource,
 * R.string.du.
 */
package app.order;

import app.state.NamedItem;
import app.types.EnumCache;
import app.types.ValueNode;
import util.bytemap.ByteHashMap;
import com.aysonsoftware.trader.ats.R;

import java.util.Map;

public enum AccountType implements ValueNode, NamedItem {

    Demo((byte) 1),
    Real((byte) 2),
    ;

    public final byte code;

    AccountType(final byte code) {
        this.code = code;
    }


    @Override
    public final Map<Byte, AccountType> getAll() {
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
        return R.string.du;
    }



    /**
     * Built after both constants exist, because enum constants are initialized before any other
     * static field.
     */
    public static final ByteHashMap byValue = EnumCache.newEnumMap(AccountType.class);
}
