/*
 * Identifies a chart by contract id, side and timeframe and carries the chart tools drawn on it.
 * equals and hashCode use only those three fields, so shapes and the version string never affect
 * map lookups. matches tests the same three fields against separate values, and fromSettings
 * builds a key from a TradeSettings. create gives the copy its own list of shapes.
 */
package app.order2;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import app.model.lines.ChartTool;
import app.order.Side;
import app.order.Timeframe;
import k0.thread.CopyUtils;
import k0.thread.ListUtils;
import app.types.Factory;

public class SymbolKey implements Factory, Serializable {
    private Side side = Side.BID;
    private Timeframe type = Timeframe.M1;
    private int symbolId;
    private String mobileVersion;
    private List<ChartTool> shapes = new ArrayList<>();

    public SymbolKey() {
        super();
    }

    public static boolean matches(int contract, Side direction, Timeframe period, SymbolKey key) {
        // key must be non-null; side and timeframe are compared with ==.
        return key.symbolId == contract && key.side == direction && key.type == period;
    }

    public static SymbolKey fromSettings(TradeSettings settings) {
        // Null settings give null rather than a default key; the built key starts with an empty
        // shapes list.
        if (settings == null) return null;
        SymbolKey key = new SymbolKey();
        key.side = settings.getSide();
        key.type = settings.getType();
        key.symbolId = settings.getContractId();
        return key;
    }

    public final List<ChartTool> getShapes() {
        return shapes;
    }

    @Override
    public final boolean equals(Object other) {
        if (other == null) return false;
        if (this == other) return true;
        // Comparing getClass means a subclass instance never equals a SymbolKey.
        if (this.getClass() != other.getClass()) return false;

        SymbolKey that = (SymbolKey) other;
        if (symbolId != that.symbolId) return false;
        if (!CopyUtils.equalsNullSafe(side, that.side)) return false;
        if (!CopyUtils.equalsNullSafe(type, that.type)) return false;

        return true;
    }

    @Override
    public final Object create() {
        SymbolKey key = new SymbolKey();
        key.side = side;
        key.type = type;
        key.symbolId = symbolId;
        key.mobileVersion = mobileVersion;
        // A new list holding the same ChartTool objects, so adding or removing shapes on the copy
        // leaves this key's list unchanged.
        key.shapes = new ArrayList<>(shapes);
        return key;
    }

    @Override
    public final int hashCode() {
        int result;
        result = symbolId;
        result = 31 * result + (side != null ? side.hashCode() : 0);
        result = 31 * result + (type != null ? type.hashCode() : 0);
        return result;
    }

    public final boolean hasShapes() {
        return !ListUtils.isEmptyList(shapes);
    }

    public final void setMobileVersion(String mobileVersion) {
        this.mobileVersion = mobileVersion;
    }

    public final void setShapes(ArrayList<ChartTool> shapes) {
        // Stores the caller's list itself, so later changes the caller makes to it show up in this
        // key.
        this.shapes = shapes;
    }

    @Override
    public final String toString() {
        return k0.b0.b.j(getClass().getSimpleName(), "[", "]");
    }

}
