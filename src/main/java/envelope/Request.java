/*
 * Serializable message record holding an event, action, id, payload, result, service name, source
 * id and version. Every field except version has a setter. create copies every field into a new
 * Request, and the has and is methods answer simple checks on those fields.
 */
package envelope;

import java.io.Serializable;

import app.message.Action;
import app.message.EventType;
import app.message.ResultType;
import app.system.ComponentFactory;
import app.types.Factory;

public class Request implements Factory, Serializable {

    private EventType event;

    private long id;

    private Object payload;

    private ResultType result;

    /**
     * version has no setter here; within this class it is read only when create copies it.
     */
    private String version;

    private long sourceId;

    private String service;

    private Action action;

    public final void setEvent(EventType event) {
        this.event = event;
    }

    public final void setId(long id) {
        this.id = id;
    }

    public final void setPayload(Object payload) {
        this.payload = payload;
    }

    public final void setResult(ResultType result) {
        this.result = result;
    }

    public final void setService(String service) {
        this.service = service;
    }

    public final void setSourceId(long sourceId) {
        this.sourceId = sourceId;
    }

    public final EventType getEvent() {
        return this.event;
    }

    public final long getId() {
        return this.id;
    }

    @Override
    public final Object create() {
        Request clone = new Request();
        clone.id = this.id;
        clone.payload = this.payload;
        clone.result = this.result;
        clone.version = this.version;
        clone.sourceId = this.sourceId;
        clone.service = this.service;
        clone.event = this.event;
        clone.action = this.action;
        return clone;
    }

    public final Object getPayload() {
        return this.payload;
    }

    public final ResultType getResult() {
        return this.result;
    }

    public final String getService() {
        return this.service;
    }

    public final long getSourceId() {
        return this.sourceId;
    }

    public final boolean hasId() {
        // Zero and negative ids both count as no id; a default Request, with id 0, returns false.
        return this.id > 0L;
    }

    public final boolean hasPayload() {
        return this.payload != null;
    }

    public final boolean hasResult() {
        return this.result != null;
    }

    public final boolean isSubscribe() {
        // True only for SUBSCRIBE; a null action yields false.
        return this.action == Action.SUBSCRIBE;
    }

    @Override
    public final String toString() {
        // Only the class name and the two bracket strings are passed, so no field values appear in
        // the output.
        return ComponentFactory.concatThreeStrings(getClass().getSimpleName(), "[", "]");
    }

    public final boolean isSuccess() {
        // The constant is compared first, so a null result simply yields false.
        return ResultType.SUCCESS == this.result;
    }

    public final void setAction(Action action) {
        this.action = action;
    }
}
