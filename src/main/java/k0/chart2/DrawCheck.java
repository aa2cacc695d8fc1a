package k0.chart2;

import app.model4.Callback;

/**
 * A queued chart command: its type, how it folds into the next one, the draw phases it runs in
 * and the state change it applies before a draw.
 */
public interface DrawCheck {

    enum ActionType {DRAW, MULTI, REDRAW, REFRESH, RESET, RESIZE, SCALE, SCROLL, SELECT, SETUP, SHAPE, TICK, TOUCH}

    enum Phase {INIT, EVAL, DRAW}

    ActionType getType();

    DrawCheck merge(DrawCheck next);

    boolean matchesType(ActionType type);

    boolean accepts(Phase phase);

    boolean apply(Callback resources);
}
