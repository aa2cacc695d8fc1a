/*
 * Contract for a named, timed service that dispatches a Request.
 */
package app.order.api;

import app.types.Named;
import app.types.TimedService;

public interface Dispatcher extends Named, TimedService
{
	void dispatch(Request req);
}
