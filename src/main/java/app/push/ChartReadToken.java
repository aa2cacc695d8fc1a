/*
 * Captures the TradeSettings type so Gson can parse stored chart settings.
 */
package app.push;

import app.order2.TradeSettings;

class ChartReadToken extends com.google.gson.reflect.TypeToken<TradeSettings> {
}
