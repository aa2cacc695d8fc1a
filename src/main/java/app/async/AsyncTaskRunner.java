/*
 * Runs a Callable for a screen under a string key, returning a Promise of its result.
 */
package app.async;

import java.util.concurrent.Callable;

import app.order.api.Screen;
import app.types.Named;
import app.types.TimedService;
import app.concurrent.Promise;

public interface AsyncTaskRunner extends Named, TimedService
{
	<T> Promise<T> submitTask(Screen screen, String key, Callable<T> callable);
}
