package app.dialog;

import app.row.RowType;

/**
 * One choice of a selector, list dialog or popup: its label, icon and the value it stands for.
 */
public class ActionItem {
    public String label;
    public Object value;
    public int icon;
    public long kind;
    public RowType type;

    public ActionItem() {
    }

    public ActionItem(String label, Object value, int kind) {
        this.label = label;
        this.value = value;
        this.kind = kind;
    }

    public ActionItem(Object value, String label) {
        this(label, value, 0);
    }
}
