package app.push;

import app.order2.OrderSettings;

/**
 * Captures the OrderSettings type so Gson can parse stored trade settings.
 */
class TradesReadToken
        extends com.google.gson.reflect.TypeToken<OrderSettings> {
}
