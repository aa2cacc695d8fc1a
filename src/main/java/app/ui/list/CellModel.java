/*
 * Holds one AmountAdapter row: a fixed label id and the display state that the bind methods write
 * and bindItem reads.
 */
package app.ui.list;

import java.io.Serializable;

import com.aysonsoftware.trader.ats.R;

import app.dialog.DialogModel;
import app.res.ResourceUtils;
import app.row.RowType;

public final class CellModel implements Serializable {
    public final RowType type;
    public final int index;
    public final int span;
    public int color = ResourceUtils.getColor(R.color.f7);
    public DialogModel popup;
    public Object value; // raw value, compared with the view tag
    /**
     * Until a row is bound, it shows "---" in a resource color, with an empty hint that stays
     * hidden.
     */
    public String text = "---";
    public String hint = "";

    public CellModel(int id) {
        this.type = RowType.DEFAULT;
        this.index = id;
        this.span = id;
    }

    public CellModel() {
        // This constructor always throws NullPointerException, so only the id constructor builds
        // rows.
        throw null;
    }
}
