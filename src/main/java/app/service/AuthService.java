package app.service;

import app.concurrent.Promise;
import app.concurrent.Task;
import app.model6.Counters;
import app.model6.DeviceInfo;
import app.order.PrivilegeSet;
import api.request.LoginRequest;
import websocket.transport.ConnectionState;

/**
 * The system service (SystemApiClient): session, login, device registration, password, customer
 * history, captcha, release check, server route, and the realtime socket's connection.
 */
public interface AuthService {

    Promise ping(String token);

    Promise login(LoginRequest data);

    Promise logout(String token);

    Promise changePassword(String password, String pin);

    Promise subscribe(DeviceInfo info, PrivilegeSet userId, String token);

    Promise unsubscribe(DeviceInfo info);

    Promise skipPassword();

    Promise getAccessIterator(Long first, Long last, Long id, int type);

    Promise getReportIterator(Long id, int type);

    Promise getReport(Long val);

    Promise getCaptcha();

    /** Sends a socket ping. */
    Task createDefaultStore();

    Promise fetchRelease();

    Promise checkHosts(String[] hosts);

    void resetState(boolean flag);

    ConnectionState getSettings();

    /** Connects the socket; with mask set, an open socket is dropped first. */
    Promise prepareTask(boolean mask);

    Task getScheduler();

    void disconnect();

    Counters getConverter();

    /** Marks whether a screen still uses the service (cleared when a screen closes). */
    void setActive(boolean active);
}
