// Stand-in for the chart library's IFillFormatter (MPAndroidChart, obfuscated k0.da.d): the y value a line's fill reaches down to.
package k0.da;

public interface d {

    float a(k0.ga.e dataSet, k0.fa.e provider);
}
