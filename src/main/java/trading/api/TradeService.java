/*
 * Declares a named, timed service that subscribes a Screen to order results, opens or prepares a
 * session for that Screen, and maps a Throwable to a ResultCode.
 */
package trading.api;

import app.order.OrderResult;
import app.order.ResultCode;
import app.order.api.Screen;
import app.types.Named;
import app.types.TimedService;
import app.concurrent.Promise;

public interface TradeService extends Named, TimedService {
    
    Promise<OrderResult> subscribe(Screen receiver, ResultCode resultCode);

    ResultCode openSession(Screen receiver, boolean forceToOpen, boolean autoSwitch);

    ResultCode prepare(Screen receiver, boolean autoSwitch);
    
    ResultCode toError(Throwable error);

}
