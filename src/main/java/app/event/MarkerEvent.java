/*
 * Request implementation with no fields, told apart from other events only by its type.
 */
package app.event;

import app.events.Request;

public final class MarkerEvent implements Request {
}
