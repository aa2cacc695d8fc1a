// Stand-in for the chart library's LineDataProvider (MPAndroidChart, obfuscated k0.fa.e): a chart holding line data.
package k0.fa;

public interface e {

    /** getLineData */
    k0.ca.l d();
}
