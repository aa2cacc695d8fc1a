package app.net.interceptor;

import retrofit2.Callback;

/**
 * Declares no members of its own; subclasses supply all of Callback.
 */
public abstract class AbstractProvider<T> implements Callback<T> {
}
