package app.order;

/**
 * The chart indicators; channel A overlays the price area, channel B is the pane below it. The
 * order is the one the indicator settings pick their rows by (ExpandableAdapter).
 */
public enum IndicatorType implements app.state.NamedItem {
    SMA(Channel.A),
    EMA(Channel.A),
    DMI(Channel.B),
    IKH(Channel.A),
    KDJ(Channel.B),
    RSI(Channel.B),
    BOLL(Channel.A),
    MACD(Channel.B);

    public final Channel channel;
    /** The same channel, under the names the settings rows read it by. */
    public final Channel settings, title;

    IndicatorType(Channel channel) {
        this.channel = channel;
        this.settings = channel;
        this.title = channel;
    }

    /** No resource name: labels fall back to the constant's name (SMA, EMA, ...). */
    @Override
    public final String getName() {
        return null;
    }

    @Override
    public final int getText() {
        return 0;
    }
}
