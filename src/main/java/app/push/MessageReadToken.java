/*
 * Captures the AlertSettings type so Gson can parse stored message settings.
 */
package app.push;

import app.order2.AlertSettings;

class MessageReadToken extends com.google.gson.reflect.TypeToken<AlertSettings> {
}
