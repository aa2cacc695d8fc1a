/*
 * Contract for a named, timed service that attaches requests, manages change listeners and
 * resolves objects against requests.
 */
package app.events;

import app.types.Named;
import app.types.TimedService;

public interface Dispatcher extends Named, TimedService {

    void attach(Request request);

    boolean addListener(Request.Listener listener);

    boolean removeListener(Request.Listener listener);

    app.concurrent.Promise resolve(Object object, Request request);
}
