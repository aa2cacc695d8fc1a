// Stand-in for the chart library's IDataSet (MPAndroidChart, obfuscated k0.ga.d).
package k0.ga;

public interface d {

    /** Turns value labels off. */
    void p();

    /** Turns value labels off. */
    void r();

    /** setValueTextColor */
    void T(int color);

    /** getYMax */
    float v();

    /** getYMin */
    float K();
}
