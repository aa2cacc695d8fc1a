// Stand-in for the chart library's BarLineScatterCandleBubbleDataSet (MPAndroidChart, obfuscated k0.ca.f).
package k0.ca;

import java.util.List;

public abstract class f extends e {

    public f(List<? extends k> entries) {
        super(entries);
    }
}
