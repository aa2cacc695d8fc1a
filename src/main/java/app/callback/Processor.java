/*
 * Declares a named, timed service that turns one request envelope into another.
 */
package app.callback;

import envelope.Request;
import app.types.Named;
import app.types.TimedService;

public interface Processor extends Named, TimedService {

    Request process(Request envelope);

}
