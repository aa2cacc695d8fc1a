package app.image;

import java.util.List;

import k0.se.a;

/**
 * Subclassing records List<Object> in the generic superclass, where reflection can still read it
 * at runtime.
 */
class ListTypeToken extends a<List<Object>> {

}
