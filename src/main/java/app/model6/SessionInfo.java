/*
 * Records one session: id, online flag, client OS, device and address, and login, logout, online
 * and offline times. create copies all nine fields into a new instance, copySelf returns that
 * copy, and only id, device, login time and online state have getters.
 */
package app.model6;

import java.io.Serializable;

import app.system.ComponentFactory;
import app.task2.DeepCopyable;
import k0.thread.StringUtils;

/**
 * Model class representing SessionInfo data.
 */
public class SessionInfo extends DeepCopyable implements Serializable {
    private long id;
    private boolean online;
    private String clientOs;
    private long loginTime;
    private long logoutTime;
    private long onlineTime;
    private long offlineTime;
    private String clientDevice;
    private String clientAddress;


    @Override
    public final SessionInfo create() {
        // Fields are primitives or Strings, so the copy can be changed independently; a field left
        // out here would fall back to its default in copies.
        SessionInfo dst = new SessionInfo();
        dst.id = id;
        dst.online = online;
        dst.clientOs = clientOs;
        dst.loginTime = loginTime;
        dst.logoutTime = logoutTime;
        dst.onlineTime = onlineTime;
        dst.offlineTime = offlineTime;
        dst.clientDevice = clientDevice;
        dst.clientAddress = clientAddress;
        return dst;
    }

    public final long getId() {
        return id;
    }

    public final String getClientDevice() {
        return clientDevice;
    }

    public final long getLoginTime() {
        return loginTime;
    }

    public final boolean isOnline() {
        return online;
    }

    @Override
    public final String toString() {
        int mode = StringUtils.ZERO;
        return ComponentFactory.join(getClass().getSimpleName(), "[", "]");
    }

    @Override
    public final DeepCopyable copySelf() {
        return create();
    }
}
