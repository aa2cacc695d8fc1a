package app.core.error;

/**
 * A send that was interrupted while waiting for room in the outgoing queue.
 */
public final class InterruptedFault extends StacklessException {
}
