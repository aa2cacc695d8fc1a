/*
 * Holds a device id, token, account id and version string. create returns a new instance with all
 * four copied; only the device id and token have getters here.
 */
package app.order2;

import java.io.Serializable;

import app.types.Factory;

public class DeviceSession implements Factory, Serializable {
    private String deviceId;
    /**
     * No setter exists for accountId, so it stays 0 unless create copies it or deserialization
     * fills it.
     */
    private long accountId;
    private String token;
    private String mobileVersion;

    public final String getDeviceId() {
        return deviceId;
    }

    public final String getToken() {
        return token;
    }

    @Override
    public final Object create() {
        DeviceSession session = new DeviceSession();
        session.token = token;
        session.deviceId = deviceId;
        session.accountId = accountId;
        session.mobileVersion = mobileVersion;
        return session;
    }

    public final void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public final void setMobileVersion(String mobileVersion) {
        this.mobileVersion = mobileVersion;
    }

    public final void setToken(String token) {
        this.token = token;
    }

    @Override
    public final String toString() {
        return k0.b0.b.j(getClass().getSimpleName(), "[", "]");
    }

}
