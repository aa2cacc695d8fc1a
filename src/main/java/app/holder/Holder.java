/*
 * Holds a CompositeAction and a Placeholder, both created with each holder.
 */
package app.holder;

import app.chart.action.CompositeAction;

public class Holder {

    public final CompositeAction cache = new CompositeAction();
    public final Placeholder fallback = new Placeholder();
}
