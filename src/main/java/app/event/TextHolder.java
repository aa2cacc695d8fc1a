/*
 * Request event carrying one text string fixed at construction.
 */
package app.event;

import app.events.Request;

public final class TextHolder implements Request {

    public final String text;

    public TextHolder(String str) {
        text = str;
    }
}
