/*
 * Contract for messages with a settable id, an action and an event type.
 */
package envelope;

import app.message.Action;
import app.message.EventType;

public interface Envelope {

    void setId(long id);

    Action getAction();

    EventType getEvent();
}
