// Stand-in for the chart library's ILineDataSet (MPAndroidChart, obfuscated k0.ga.e).
package k0.ga;

public interface e extends d {
}
