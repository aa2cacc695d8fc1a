/*
 * Serializable row model read by CheckAdapter: a RowType that chooses the view type, a title
 * resource, a checked flag and an int value.
 */
package app.adapter;

import java.io.Serializable;

import app.system.ComponentFactory;
import app.row.RowType;
import k0.thread.StringUtils;

public final class Item implements Serializable {
    public RowType type;
    public int titleRes;
    public boolean checked;
    public int value;

    @Override
    public String toString() {
        int mode = StringUtils.ZERO;
        return ComponentFactory.join(getClass().getSimpleName(), "[", "]");
    }
}
