/*
 * Captures the TradingPreferences type so Gson can serialize quote settings.
 */
package app.push;

import app.order2.TradingPreferences;

class QuoteWriteToken extends com.google.gson.reflect.TypeToken<TradingPreferences> {
}
