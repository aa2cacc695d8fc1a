package app.push;

import app.order2.AlertSettings;

/**
 * Parameterized with AlertSettings; saveBatch uses it when writing message settings.
 */
class MessageWriteToken extends k0.se.a<AlertSettings> {
}
