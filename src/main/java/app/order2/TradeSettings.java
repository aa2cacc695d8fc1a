/*
 * Holds a chart's trade view settings: contract id, current and previous timeframe, side, chart
 * type, price step, two weights and a fullscreen flag. The constructor sets defaults of M1, BID,
 * S5, CANDLE, 0.382 and 0.282. reset restores those defaults but leaves lastType, fullscreen and
 * mobileVersion alone. copyFrom takes the contract id and active state from a Position. isValid
 * requires a positive contract id and non-null side, step, timeframe and chart type.
 * buildTypeItems turns the second-based timeframes into dialog items and selects the current one.
 */
package app.order2;

import java.io.Serializable;

import app.dialog.ActionItem;
import app.dialog.DialogModel;
import app.format2.NumberFormatter;
import app.order.ChartType;
import app.order.PriceStep;
import app.order.Side;
import app.order.Timeframe;
import app.row.RowType;
import app.types.Factory;

public class TradeSettings implements Factory, Serializable {
    private int contractId;
    private String mobileVersion;
    private Timeframe type;
    private Timeframe lastType;
    private Side side = Side.BID;
    private ChartType pattern;
    private PriceStep scale;
    private float weightB = 0.382f;
    private float weightC = 0.282f;
    private boolean fullscreen;
    /**
     * Transient: create copies it, but serialization drops it, leaving false.
     */
    public transient boolean active;

    public TradeSettings() {
        super();
        Timeframe tempType = Timeframe.M1;
        this.type = tempType;
        this.scale = PriceStep.S5;
        // lastType starts equal to type.
        this.lastType = tempType;
        this.pattern = ChartType.CANDLE;
    }

    public final void copyFrom(Position position) {
        if (position == null) return;
        // isActive is true only for ACTIVE or SUSPENDING status.
        this.active = position.isActive();
        this.contractId = position.getId();
    }

    public final DialogModel buildTypeItems() {
        DialogModel eventModel = new DialogModel();
        // i is the index of the item just added, so if type is the third entry, selectedIndex
        // becomes 2. If type is not a second-based timeframe, selectedIndex keeps DialogModel's
        // default.
        int i = -1;
        for (Timeframe eventType : Timeframe.SECOND_BASED) {
            ActionItem item = new ActionItem();
            eventModel.items.add(item);
            item.value = eventType;
            i++;
            if (type == eventType) {
                eventModel.selectedIndex = i;
            }
            item.type = RowType.ENDS;
            item.icon = -1;
            item.label = NumberFormatter.enumLabel(eventType, "");
        }
        return eventModel;
    }

    public static boolean isValid(TradeSettings tradeSettings) {
        // Null settings and a contract id of 0, as left by reset, are both invalid.
        return tradeSettings != null
                && tradeSettings.getContractId() > 0
                && tradeSettings.getSide() != null
                && tradeSettings.getScale() != null
                && tradeSettings.getType() != null
                && tradeSettings.getPattern() != null;
    }

    public final int getContractId() {
        return contractId;
    }

    public final Timeframe getLastType() {
        return lastType;
    }

    @Override
    public final Object create() {
        // lastType and fullscreen are not copied, so the copy has lastType M1 from the constructor
        // and fullscreen false.
        TradeSettings settings = new TradeSettings();
        settings.type = type;
        settings.side = side;
        settings.scale = scale;
        settings.active = active;
        settings.weightB = weightB;
        settings.weightC = weightC;
        settings.pattern = pattern;
        settings.contractId = contractId;
        settings.mobileVersion = mobileVersion;
        return settings;
    }

    public final ChartType getPattern() {
        return pattern;
    }

    public final PriceStep getScale() {
        return scale;
    }

    public final Side getSide() {
        return side;
    }

    public final Timeframe getType() {
        return type;
    }

    public final float getWeightB() {
        return weightB;
    }

    public final float getWeightC() {
        return weightC;
    }

    public final boolean isFullscreen() {
        return fullscreen;
    }

    /**
     * Restores the constructor defaults except lastType, fullscreen and mobileVersion, which keep
     * their current values.
     */
    public final void reset() {
        this.contractId = 0;
        this.active = false;
        this.weightB = 0.382f;
        this.weightC = 0.282f;
        this.side = Side.BID;
        this.type = Timeframe.M1;
        this.scale = PriceStep.S5;
        this.pattern = ChartType.CANDLE;
    }

    public final void setFullscreen(boolean fullscreen) {
        this.fullscreen = fullscreen;
    }

    public final void setLastType(Timeframe lastType) {
        this.lastType = lastType;
    }

    public final void setMobileVersion(String mobileVersion) {
        this.mobileVersion = mobileVersion;
    }

    public final void setPattern(ChartType pattern) {
        this.pattern = pattern;
    }

    public final void setScale(PriceStep scale) {
        this.scale = scale;
    }

    public final void setType(Timeframe type) {
        this.type = type;
    }

    public final void setWeightB(float weightB) {
        this.weightB = weightB;
    }

    public final void setWeightC(float weightC) {
        this.weightC = weightC;
    }

    @Override
    public final String toString() {
        return k0.b0.b.j(getClass().getSimpleName(), "[", "]");
    }

}
