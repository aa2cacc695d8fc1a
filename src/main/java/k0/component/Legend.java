package k0.component;

/**
 * ComponentBase with its defaults; LegendForm names how an entry is drawn.
 */
public final class Legend extends ComponentBase {

    /** How an entry's colour sample is drawn. */
    public enum LegendForm {
        NONE, EMPTY, DEFAULT, SQUARE, CIRCLE, LINE
    }
}
