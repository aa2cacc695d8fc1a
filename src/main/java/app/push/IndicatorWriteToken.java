/*
 * Captures the IndicatorSettings type so Gson can serialize indicator settings.
 */
package app.push;

import app.order2.IndicatorSettings;

class IndicatorWriteToken extends com.google.gson.reflect.TypeToken<IndicatorSettings> {
}
