// Stand-in for the chart library's CombinedHighlighter (MPAndroidChart, obfuscated k0.ea.c): which chart answers highlight look-ups.
package k0.ea;

public class c {

    public final k0.aa.b chart;
    public final k0.aa.b barChart;

    public c(k0.aa.b chart, k0.aa.b barChart) {
        this.chart = chart;
        this.barChart = barChart;
    }
}
