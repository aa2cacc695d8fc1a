package app.trading2;

import app.result.PositionResult;
import k0.se.a;

/**
 * Subclassing records PositionResult as the type argument, where reflection can read it at
 * runtime.
 */
class PositionTypeToken extends a<PositionResult> {
    public PositionTypeToken() {}
}
