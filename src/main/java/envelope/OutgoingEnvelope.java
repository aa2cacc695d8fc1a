package envelope;

/**
 * An envelope ready for the socket: its payload is the JSON text of the message it was made from.
 * Subscriptions are tracked, so the importer keeps their text by topic.
 */
public class OutgoingEnvelope extends Request {

    private final String topic;

    private final boolean tracked;

    public OutgoingEnvelope(long id, Envelope message, String json) {
        setId(id);
        setEvent(message.getEvent());
        setAction(message.getAction());
        setPayload(json);
        this.topic = String.valueOf(message.getEvent());
        this.tracked = message.getAction() == app.message.Action.SUBSCRIBE;
    }

    public final String getTopic() {
        return topic;
    }

    public final boolean isTracked() {
        return tracked;
    }
}
