/*
 * Captures the DeviceSession type so Gson can serialize the device entry.
 */
package app.push;

import app.order2.DeviceSession;

class DeviceWriteToken extends com.google.gson.reflect.TypeToken<DeviceSession> {
}
