package k0.component;

/**
 * Adds nothing to ComponentBase; only its defaults apply.
 */
public final class Legend extends ComponentBase {
}
