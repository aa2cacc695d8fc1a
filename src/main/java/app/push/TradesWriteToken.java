package app.push;

import app.order2.OrderSettings;

/**
 * Captures the OrderSettings type so Gson can serialize trade settings.
 */
class TradesWriteToken
        extends com.google.gson.reflect.TypeToken<OrderSettings> {
}
