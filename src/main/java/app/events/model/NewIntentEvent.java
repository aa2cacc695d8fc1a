package app.events.model;

import app.events.Request;

/** Posted on the event bus when the activity receives a new intent. */
public final class NewIntentEvent implements Request {
}
