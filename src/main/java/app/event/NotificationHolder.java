/*
 * Request event with a settable NotificationMessage; only the int constructor completes, since the
 * other throws NullPointerException.
 */
package app.event;

import cn.jpush.android.api.NotificationMessage;

import app.events.Request;

public final class NotificationHolder <T> implements Request {

    public NotificationMessage notification;

    public NotificationHolder() {
        throw null;
    }

    public NotificationHolder(int i) {
    }
}
