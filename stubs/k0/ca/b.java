// Stand-in for the chart library's BarDataSet (MPAndroidChart, obfuscated k0.ca.b).
package k0.ca;

import java.util.List;

public class b extends f {

    public b(List<? extends k> entries) {
        super(entries);
    }
}
