/*
 * Registers a device for messages by pairing a DeviceInfo with a message token and an int of
 * message types, each set separately. toString passes only the class name, so the token is left
 * out of its text.
 */
package api.request;

import app.system.ComponentFactory;
import app.model6.DeviceInfo;
import k0.thread.StringUtils;

public class MessageRegistration {

    private DeviceInfo device;
    private String messageToken;
    private int messageTypes;

    public final void setDevice(DeviceInfo device) {
        this.device = device;
    }

    public final void setMessageToken(String messageToken) {
        this.messageToken = messageToken;
    }

    public final void setMessageTypes(int messageTypes) {
        this.messageTypes = messageTypes;
    }

    @Override
    public final String toString() {
        int flags = StringUtils.ZERO;
        return ComponentFactory.concat(getClass().getSimpleName(), "[", "]");
    }
}
