/*
 * Captures the AlertSettings type so Gson can serialize message settings.
 */
package app.push;

import app.order2.AlertSettings;

class MessageWriteToken extends com.google.gson.reflect.TypeToken<AlertSettings> {
}
