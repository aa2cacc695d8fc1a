/*
 * Carries a force flag that starts false and can only be switched on, never back off. toString
 * leaves the flag out.
 */
package api.request;

import app.system.ComponentFactory;
import k0.thread.StringUtils;

public class ForceRequest {

    private boolean force;

    public final void enableForce() {
        this.force = true;
    }

    @Override
    public final String toString() {
        int flags = StringUtils.ZERO;
        return ComponentFactory.concat(getClass().getSimpleName(), "[", "]");
    }
}
