/*
 * Enumerates loss-cut modes by byte code, supplying a display color and a display string resource
 * for each constant.
 */
package app.order;

import util.bytemap.ByteHashMap;
import app.state.NamedItem;
import app.types.EnumCache;
import app.types.ValueNode;

import com.aysonsoftware.trader.ats.R;

import java.util.Map;

public enum LossCutMode implements ValueNode, NamedItem {
    /**
     * The codes are 1, 3 and 5, with gaps, so they cannot be derived from ordinal().
     */
    NORMAL((byte)1), LOSSCUTTING((byte)3),
    LOSSCUTTING_FAILED((byte)5);

    public final byte code;
    private LossCutMode(byte code) {
            this.code = code;
    }

    public int getColor() {
        // Both loss-cutting states share R.color.e4, so only NORMAL is colored differently; a
        // constant with no branch gets R.color.f6.
        if( this == NORMAL) {
        return R.color.bz;
        } else if( this == LOSSCUTTING) {
        return R.color.e4;
        } else if( this == LOSSCUTTING_FAILED) {
        return R.color.e4;
        }
        return R.color.f6;
    }

    @Override
    public String getName() {
        return null;
    }

    @Override
    public int getText() {
        // Unmatched constants fall back to R.string.du.
        if( this == NORMAL) {
          return R.string.j3;
        } else if( this == LOSSCUTTING) {
          return R.string.j1;
        } else if( this == LOSSCUTTING_FAILED) {
          return R.string.j2;
        }
        return R.string.du;
    }

    @Override
    public Map<Byte, LossCutMode> getAll() {
        return LOOKUP;
    }
    public static final ByteHashMap LOOKUP = EnumCache.newEnumMap(LossCutMode.class);

    @Override
    public Object getValue() {
        return code;
    }
}
