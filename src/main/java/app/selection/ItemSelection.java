package app.selection;

import app.order2.Position;

/**
 * A contract picked in the symbol search.
 */
public class ItemSelection {

    public Position position;
}
