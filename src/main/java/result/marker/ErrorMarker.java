/*
 * Request implementation with no fields, so only its type carries meaning.
 */
package result.marker;

import app.events.Request;

public final class ErrorMarker implements Request {
}
