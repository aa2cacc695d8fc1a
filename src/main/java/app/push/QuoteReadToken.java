/*
 * Captures the TradingPreferences type so Gson can parse stored quote settings.
 */
package app.push;

import app.order2.TradingPreferences;

class QuoteReadToken extends com.google.gson.reflect.TypeToken<TradingPreferences> {
}
