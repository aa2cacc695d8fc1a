/*
 * Captures the DeviceSession type so Gson can parse the stored device entry.
 */
package app.push;

import app.order2.DeviceSession;

class DeviceReadToken extends com.google.gson.reflect.TypeToken<DeviceSession> {
}
