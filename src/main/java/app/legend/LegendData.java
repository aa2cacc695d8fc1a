package app.legend;

import k0.interact.Options;

/** What the cursor view shows: the chart's legend options at the moment of the selection. */
public final class LegendData {

    public final Options options;

    public LegendData(Options options) {
        this.options = options;
    }
}
