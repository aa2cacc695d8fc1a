package app.signal;

import app.events.Request;

/**
 * Told to the image manager's listener when a downloaded image was stored; no fields.
 */
public final class ChangeSignal implements Request {
}
