/*
 * Row model for RowAdapter: a Position that may be null, plus selected and visible flags.
 */
package app.adapter;

import app.order2.Position;

public final class Row {
    public boolean selected;
    public Position data;
    public boolean visible;

    public Row(Position data) {
        this.data = data;
    }

    public Row() {
    }
}
