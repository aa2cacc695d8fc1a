// Stand-in for the chart library's BarLineScatterCandleBubbleData (MPAndroidChart, obfuscated k0.ca.d).
package k0.ca;

public abstract class d extends h {
}
