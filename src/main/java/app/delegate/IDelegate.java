package app.delegate;

/**
 * Something a Holder hands its work to; implementers add the members they need.
 */
public interface IDelegate {
}
