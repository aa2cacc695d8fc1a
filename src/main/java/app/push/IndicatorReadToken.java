/*
 * Captures the IndicatorSettings type so Gson can parse stored indicator settings.
 */
package app.push;

import app.order2.IndicatorSettings;

class IndicatorReadToken extends com.google.gson.reflect.TypeToken<IndicatorSettings> {
}
