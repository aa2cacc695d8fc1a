package app.push;

import app.order2.DeviceSession;

/**
 * Parameterized with DeviceSession; saveMeta uses it when writing device settings.
 */
class DeviceWriteToken extends k0.se.a<DeviceSession> {
}
