/*
 * Memberless Request implementation declared final, so it cannot be subclassed.
 */
package app.base;

import app.events.Request;

public final class FinalCallback implements Request {
}
