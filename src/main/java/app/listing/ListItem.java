package app.listing;

import com.aysonsoftware.trader.ats.R;

import java.io.Serializable;

import app.collect.ObjectList;
import app.ui.model.ScreenConfig;
import app.row.RowType;
import app.res.ResourceUtils;

/**
 * A single row (node or leaf) of a tree listing.
 * <p>
 * Holds the row's UI state: label text id, icon, text color and row type.
 */
public final class ListItem implements Serializable
{
    public ObjectList label;

    /**
     * Row type, also used as the adapter's view type.
     * Defaults to RowType.DEFAULT.
     */
    public RowType type = RowType.DEFAULT;

    /**
     * Resource ID of the icon (ImageView); only applied when greater than 0.
     */
    public int iconRes;

    /**
     * Text color of the label (TextView).
     * Defaults to the color of R.color.f7.
     */
    public int colorRes = ResourceUtils.getColor(R.color.f7);

    /**
     * Label text id; a label view already tagged with it is not rebound.
     */
    public int level;

    /**
     * Value of level at construction.
     */
    public final int indent;

    /**
     * Node carried by the item.
     */
    public ScreenConfig.Node option;

    /**
     * The given level is both the initial label text id and the indent.
     */
    public ListItem(int level)
    {
        // indent keeps the construction value even if level is changed later.
        this.indent = level;
        this.level = level;
    }
}
