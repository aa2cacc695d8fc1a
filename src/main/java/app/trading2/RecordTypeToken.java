package app.trading2;

import k0.se.a;

/**
 * Carries Object as its type argument, the same as AnyTypeToken.
 */
class RecordTypeToken extends a<Object> {

}
