package app.order;

/**
 * The chart indicators; channel A overlays the price area, channel B is the pane below it.
 */
public enum IndicatorType {
    SMA(Channel.A),
    EMA(Channel.A),
    BOLL(Channel.A),
    DMI(Channel.B),
    KDJ(Channel.B),
    RSI(Channel.B),
    MACD(Channel.B),
    IKH(Channel.A);

    public final Channel channel;

    IndicatorType(Channel channel) {
        this.channel = channel;
    }
}
