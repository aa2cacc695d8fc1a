package app.async;

import java.util.concurrent.Callable;

import app.concurrent.Deferred;
import app.order.api.Screen;
import app.types.Named;
import app.types.TimedService;

public interface AsyncTaskRunner extends Named, TimedService
{
	<T> Deferred<T> submitTask(Screen screen, String key, Callable<T> callable);
}
