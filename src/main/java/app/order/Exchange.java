/*
 * Lists seven exchanges with byte codes 1 through 7, maps each one to a string resource, and
 * builds a static tag list at class load. Static setup runs in source order: first the constants,
 * then allExchanges, then the static block that fills tags, and last byValue.
 */
package app.order;

import app.collect.ObjectList;
import app.state.NamedItem;
import app.types.EnumCache;
import app.types.ValueNode;
import util.bytemap.ByteHashMap;
import com.aysonsoftware.trader.ats.R;

import java.util.Map;

public enum Exchange implements ValueNode, NamedItem {

    HKFE((byte) 1),
    SGX((byte) 2),
    CME((byte) 3),
    COMEX((byte) 4),
    NYMEX( (byte) 5 ),
    CBOT( (byte) 6 ),
    EUREX( (byte) 7 ),

    ;

    public final byte code;

    Exchange(final byte code) {
        this.code = code;
    }

    @Override
    public final Map<Byte, Exchange> getAll() {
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
        if (this == HKFE) return R.string.ig;
        if (this == SGX) return R.string.ii;
        if (this == CME) return R.string.id;
        if (this == COMEX) return R.string.ie;
        if (this == NYMEX) return R.string.ih;
        if (this == CBOT) return R.string.ic;
        if (this == EUREX) return 2131755364;
        return R.string.du;
    }




    /**
     * Ends up holding nine strings: "favorite" and "major", then each exchange name in
     * allExchanges order, so the third entry is "HKFE".
     */
    public static final ObjectList<String> tags = new ObjectList<>(8);

    /**
     * Same order as the constant declarations; this order decides the order of the names in tags.
     */
    public static final Exchange[] allExchanges = new Exchange[]{
            HKFE, SGX, CME, COMEX, NYMEX, CBOT, EUREX
    };

    static {
        // This block must stay below allExchanges in the source, because static initializers run
        // in textual order and the loop would otherwise read a null array.
        tags.add("favorite");
        tags.add("major");
        for (int i = 0, max = allExchanges.length; i < max; i++) {
            tags.add(allExchanges[i].name());
        }
    }


    public static final ByteHashMap byValue = EnumCache.newEnumMap(Exchange.class);
}
