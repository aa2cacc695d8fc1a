/*
 * Carries one DeviceInfo set through setDevice. toString builds its text from the class name alone
 * and leaves the device out.
 */
package api.request;

import app.system.ComponentFactory;
import app.model6.DeviceInfo;
import k0.thread.StringUtils;

public class DeviceRequest {

    private DeviceInfo device;

    public final void setDevice(DeviceInfo device) {
        this.device = device;
    }

    @Override
    public final String toString() {
        int flags = StringUtils.ZERO;
        return ComponentFactory.concat(getClass().getSimpleName(), "[", "]");
    }
}
