/*
 * Groups child DrawCheck actions under the MULTI type and answers each query by scanning the
 * children in list order. accepts and matchesType return true as soon as one child does, and apply
 * runs every child. With no children, all three return false.
 */
package app.chart.action;

import java.util.ArrayList;

import k0.chart2.DrawCheck;
import app.model4.Callback;

public class CompositeAction extends ChartAction {

    public final ArrayList<DrawCheck> children = new ArrayList<>();

    public CompositeAction() {
        super(DrawCheck.ActionType.MULTI);
    }

    @Override
    public final boolean accepts(DrawCheck.Phase phase) {
        ArrayList<DrawCheck> list = children;
        // The size is read once, so children appended during the scan are not visited.
        int itemCount = list.size();
        int i = 0;
        while (i < itemCount) {
            DrawCheck child = list.get(i++);
            if (!child.accepts(phase)) {
                continue;
            }
            return true;
        }
        return false;
    }

    @Override
    public final boolean apply(Callback resources) {
        boolean applied = false;
        ArrayList<DrawCheck> list = children;
        int itemCount = list.size();
        int i = 0;
        while (i < itemCount) {
            // The child's apply is evaluated before the ||, so a true result from an earlier child
            // never skips the later ones.
            applied = list.get(i++).apply(resources) || applied;
        }
        return applied;
    }

    @Override
    public final boolean matchesType(DrawCheck.ActionType type) {
        ArrayList<DrawCheck> list = children;
        int itemCount = list.size();
        int i = 0;
        while (i < itemCount) {
            DrawCheck child = list.get(i++);
            if (!child.matchesType(type)) {
                continue;
            }
            return true;
        }
        return false;
    }

}
