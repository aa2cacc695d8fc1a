/*
 * Looks up the notification channel group registered under one fixed group ID, through whichever
 * NotificationManager the caller passes in.
 */
package app.notification;

import android.app.NotificationChannelGroup;
import android.app.NotificationManager;

/**
 * 通知channel组查询
 */
public final class NotificationGroups {

    private static final String CHANNEL_GROUP_ID = "JIGUANG_CHANNEL_GROUP";

    public static NotificationChannelGroup getChannelGroup(NotificationManager manager) {
        return manager.getNotificationChannelGroup(CHANNEL_GROUP_ID);
    }

}
