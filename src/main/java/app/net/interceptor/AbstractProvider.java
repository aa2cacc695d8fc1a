package app.net.interceptor;

import app.source.Source;

/**
 * Declares no members of its own; subclasses supply all of Source.
 */
public abstract class AbstractProvider<T> implements Source<T> {
}
