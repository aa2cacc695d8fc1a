/*
 * Style record for one legend entry; only label can change after construction. The full
 * constructor sets every field, while the no-argument one leaves label null and uses the DEFAULT
 * form, NaN size and line width, no dash effect and a fixed color value.
 */
package k0.component;

import android.graphics.DashPathEffect;

import k0.component.Legend.LegendForm;

public class LegendEntry {

    public String label;

    public final float formSize;

    public final float formLineWidth;

    public final int formColor;

    public final LegendForm form;

    public final DashPathEffect formDashEffect;

    public LegendEntry(String label, LegendForm form, float formSize, float formLineWidth, DashPathEffect formDashEffect, int formColor) {
        this.form = form;
        this.formSize = formSize;
        this.formLineWidth = formLineWidth;
        this.formDashEffect = formDashEffect;
        this.formColor = formColor;
        this.label = label;
    }

    public LegendEntry() {
        this.form = LegendForm.DEFAULT;
        // NaN size and width are stored as given; nothing here replaces them.
        this.formSize = Float.NaN;
        this.formLineWidth = Float.NaN;
        this.formDashEffect = null;
        this.formColor = 1122867;
    }
}
