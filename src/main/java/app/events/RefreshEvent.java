package app.events;

import app.messages.Message;

/** Asks a screen's fragment to refresh what it shows. */
public class RefreshEvent extends Message {
}
