/*
 * Captures the TradeSettings type so Gson can serialize chart settings for storage.
 */
package app.push;

import app.order2.TradeSettings;

class ChartWriteToken extends com.google.gson.reflect.TypeToken<TradeSettings> {
}
