package app.push;

import app.order2.AlertSettings;

/**
 * Parameterized with AlertSettings; getBatch uses it to read message settings.
 */
class MessageReadToken extends k0.se.a<AlertSettings> {
}
