package app.trading2;

import k0.se.a;

/**
 * Subclassing records Object as the type argument, where reflection can read it at runtime.
 */
class AnyTypeToken extends a<Object> {

}
