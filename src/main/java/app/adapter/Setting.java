/*
 * Serializable toggle model: a Privilege, an enabled flag, and a mode that is always
 * RowType.DEFAULT.
 */
package app.adapter;

import java.io.Serializable;

import app.order.Privilege;
import app.row.RowType;

public class Setting implements Serializable {
    public Privilege kind;
    public final RowType mode = RowType.DEFAULT;
    public boolean enabled;
}
