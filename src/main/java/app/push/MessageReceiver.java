package app.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.NotificationMessage;

import app.component.AppRegistry;
import app.event.MarkerEvent;
import app.event.NotificationHolder;

/**
 * Receives JPush's broadcasts and hands them to the event bus, where PushTokenManager takes them:
 * a registration refreshes the stored push token (which login sends to the server), a received
 * notification is posted as an Android notification.
 */
public final class MessageReceiver extends BroadcastReceiver {

    public static final String ACTION_REGISTRATION = "cn.jpush.android.intent.REGISTRATION";
    public static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
    public static final String EXTRA_NOTIFICATION_TITLE = "cn.jpush.android.NOTIFICATION_CONTENT_TITLE";
    public static final String EXTRA_ALERT = "cn.jpush.android.ALERT";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (AppRegistry.components == null) {
            return;
        }
        String action = intent.getAction();
        if (ACTION_REGISTRATION.equals(action)) {
            AppRegistry.components.dispatcher.get().resolve(null, new MarkerEvent());
        } else if (ACTION_NOTIFICATION_RECEIVED.equals(action)) {
            NotificationMessage message = new NotificationMessage();
            message.notificationTitle = intent.getStringExtra(EXTRA_NOTIFICATION_TITLE);
            message.notificationContent = intent.getStringExtra(EXTRA_ALERT);
            NotificationHolder holder = new NotificationHolder(0);
            holder.notification = message;
            AppRegistry.components.dispatcher.get().resolve(null, holder);
        }
    }
}
