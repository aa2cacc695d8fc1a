// Stand-in for the chart library's IPieDataSet (MPAndroidChart, obfuscated k0.ga.h).
package k0.ga;

public interface h extends d {
}
