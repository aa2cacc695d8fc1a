// Stand-in for androidx.fragment.app.FragmentTransaction (obfuscated name l): records add/remove/hide/show steps.
package androidx.fragment.app;

import java.util.ArrayList;

public abstract class l {
    static final int OP_ADD = 1, OP_REMOVE = 3, OP_HIDE = 4, OP_SHOW = 5;

    static final class Op {
        final int cmd;
        final Fragment fragment;
        int containerId;
        String tag;

        Op(int cmd, Fragment fragment) {
            this.cmd = cmd;
            this.fragment = fragment;
        }
    }

    final ArrayList<Op> ops = new ArrayList<>();
    /** mAddToBackStack */
    public boolean g;
    /** mReorderingAllowed */
    public boolean o;

    /** doAddOp */
    public void c(int containerId, Fragment fragment, String tag, int cmd) {
        // No check here; the library throws IllegalStateException when the tag or container id
        // differs from what the fragment already has.
        Op op = new Op(cmd, fragment);
        op.containerId = containerId;
        op.tag = tag;
        ops.add(op);
    }

    /** hide */
    public final l d(Fragment fragment) {
        ops.add(new Op(OP_HIDE, fragment));
        return this;
    }

    /** remove */
    public final l e(Fragment fragment) {
        ops.add(new Op(OP_REMOVE, fragment));
        return this;
    }

    /** show */
    public final l f(Fragment fragment) {
        ops.add(new Op(OP_SHOW, fragment));
        return this;
    }
}
