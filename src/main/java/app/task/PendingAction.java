/*
 * Holds three untyped values so one object can act as either of two single-method callbacks; each
 * method casts the stored values to the types it needs and forwards them.
 */
package app.task;

import cn.jiguang.bv.d;

import k0.na.i;
import k0.na.o;
import k0.va.b;

public final class PendingAction implements d.d_2, b.a {
    public final Object manager;
    public final Object message;
    public final Object listener;

    public PendingAction(Object manager, Object message, Object listener) {
        this.manager = manager;
        this.message = message;
        this.listener = listener;
    }

    /**
     * The cast of manager here differs from the one in get, so any one instance can succeed in
     * only one of the two methods; mismatched values throw ClassCastException. Returns null.
     */
    @Override
    public Object c() {
        k0.sa.b manager = (k0.sa.b) this.manager;
        o message = (o) this.message;
        i request = (i) this.listener;
        manager.d.U(message, request);
        manager.a.b(message, 1);
        return null;
    }

    /**
     * message and listener must be String or null here.
     */
    @Override
    public Object get() {
        return cn.jiguang.bv.b.a((cn.jiguang.bv.b) this.manager, (String) this.message, (String) this.listener);
    }
}
