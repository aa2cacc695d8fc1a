/*
 * Two colour schemes that swap which resources mark the buy and sell sides and the up and down
 * moves. Each resource getter holds a pair of ids, swaps them between the schemes and then picks
 * by the Direction passed in. The byte code and BY_CODE map serve lookup as in the sibling enums.
 */
package app.order;

import com.aysonsoftware.trader.ats.R;

import app.state.NamedItem;
import app.types.EnumCache;
import app.types.ValueNode;
import java.util.Map;
import util.bytemap.ByteHashMap;

public enum ColorScheme implements ValueNode, NamedItem {
    REDUP_GREENDOWN((byte) 1),
    GREENUP_REDDOWN((byte) 2);

    public final byte code;
    public static final ByteHashMap BY_CODE = EnumCache.newEnumMap(ColorScheme.class);

    ColorScheme(byte code) {this.code = code;}

    /**
     * One of the two background ids these getters choose between; the other, bl, is used inline.
     */
    private static final int BG_SKY = R.drawable.bb;

    /**
     * Returns the background drawable for the buy or sell side under this scheme.
     */
    public int getBackgroundRes(Direction type) {
        int buy = this == REDUP_GREENDOWN ? R.drawable.bl : BG_SKY;
        int sell = this == REDUP_GREENDOWN ? BG_SKY : R.drawable.bl;
        // Only Direction.BUY selects the buy id; any other value, null included, gets the sell id.
        // Under REDUP_GREENDOWN a buy gets bl and a sell gets BG_SKY, and GREENUP_REDDOWN swaps
        // them.
        return type == Direction.BUY ? buy : sell;
    }

    /**
     * Returns the highlight drawable for the buy or sell side under this scheme.
     */
    public int getHighlightRes(Direction type) {
        int buy = this == REDUP_GREENDOWN ? R.drawable.e8 : R.drawable.e7;
        int sell = this == REDUP_GREENDOWN ? R.drawable.e7 : R.drawable.e8;
        return type == Direction.BUY ? buy : sell;
    }

    public int getDownColor() {
        return this == REDUP_GREENDOWN ? R.color.e4 : R.color.bz;
    }

    public int getUpColor() {
        // The up and down colours are the same two ids swapped, so getUpColor under one scheme
        // equals getDownColor under the other.
        return this == REDUP_GREENDOWN ? R.color.bz : R.color.e4;
    }

    @Override
    public String getName() {
        return null;
    }

    @Override
    public int getText() {
        if (this == REDUP_GREENDOWN) return R.string.i6;
        if (this == GREENUP_REDDOWN) return R.string.i5;
        return R.string.dy;
    }

    @Override
    public Map<Byte, ColorScheme> getAll() {
        return BY_CODE;
    }

    @Override
    public Object getValue() {
        return code;
    }

    public int getArrowRes(Direction orderType) {
        int buy = this == REDUP_GREENDOWN ? R.drawable.b0 : R.drawable.ar;
        int sell = this == REDUP_GREENDOWN ? R.drawable.ar : R.drawable.b0;
        return orderType == Direction.BUY ? buy : sell;
    }
}
