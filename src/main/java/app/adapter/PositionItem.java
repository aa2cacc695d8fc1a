/*
 * Pairs a RowType, which SegmentAdapter uses as the view type, with a layout node.
 */
package app.adapter;

import java.io.Serializable;

import k0.layout.LayoutTree;
import app.row.RowType;

public final class PositionItem implements Serializable {
    public RowType type;
    public LayoutTree.LayoutNode node;
}
