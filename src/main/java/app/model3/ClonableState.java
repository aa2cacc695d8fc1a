package app.model3;

import java.io.Serializable;

import app.marketdata.ReferenceData;
import app.message.ResultType;
import app.system.ComponentFactory;
import app.task2.CopyableNode;
import app.task2.DeepCopyable;

public class ClonableState extends CopyableNode implements Serializable {

    public ResultType state;
    public ReferenceData filter;

    public ClonableState() {
    }

    /**
     * The int argument is ignored, so this builds the same empty state as the no-arg constructor.
     */
    public ClonableState(int i) {
    }

    @Override
    public final String toString() {
        return ComponentFactory.concat(
                getClass().getSimpleName(),
                "[", "]"
        );
    }

    /**
     * A shallow copy: the copy shares the same state and filter objects.
     */
    @Override
    public final DeepCopyable copySelf() {
        ClonableState that = new ClonableState();
        that.state = this.state;
        that.filter = this.filter;
        return that;
    }

    /**
     * Same shallow copy as copySelf, so changes made through either copy's filter are seen by
     * both.
     */
    public final Object copyObject() {
        final ClonableState state = new ClonableState();
        state.state = this.state;
        state.filter = this.filter;
        return state;
    }

}
