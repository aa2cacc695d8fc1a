/*
 * Base for chart draw actions: it keeps the ActionType passed at construction, reports it from
 * getType and matches it by reference equality. By default it refuses every merge by returning
 * null, and it leaves accepts and apply to subclasses.
 */
package app.chart.action;

import app.system.ComponentFactory;
import k0.chart2.DrawCheck;

public abstract class ChartAction implements DrawCheck {

    public final DrawCheck.ActionType type;

    public ChartAction(DrawCheck.ActionType type) {
        this.type = type;
    }

    @Override
    public final DrawCheck.ActionType getType() {
        return type;
    }

    @Override
    public DrawCheck merge(DrawCheck drawAction) {
        return null;
    }

    @Override
    public boolean matchesType(DrawCheck.ActionType type) {
        return this.type == type;
    }

    @Override
    public final String toString() {
        return ComponentFactory.concatThreeStrings(getClass().getSimpleName(), "[", "]");
    }
}
