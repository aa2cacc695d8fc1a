package app.model3;

import java.io.Serializable;

import app.marketdata.ReferenceData;
import app.model.ModelSnapshot;
import app.support.Strings;
import app.task2.CopyableNode;
import app.task2.DeepCopyable;

public class ClonableState extends CopyableNode implements Serializable {

    public ModelSnapshot snapshot;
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
        return Strings.concat(
                getClass().getSimpleName(),
                "[", "]"
        );
    }

    /**
     * A shallow copy: the copy shares the same snapshot and filter objects.
     */
    @Override
    public final DeepCopyable copySelf() {
        ClonableState that = new ClonableState();
        that.snapshot = this.snapshot;
        that.filter = this.filter;
        return that;
    }

    /**
     * Same shallow copy as copySelf, so changes made through either copy's snapshot are seen by
     * both.
     */
    @Override
    public final Object copyObject() {
        final ClonableState state = new ClonableState();
        state.snapshot = this.snapshot;
        state.filter = this.filter;
        return state;
    }

}
