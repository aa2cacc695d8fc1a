// Stand-in for androidx.core.app.NotificationCompatBuilder: copies a NotifyBuilder onto the platform Notification.Builder.
package app.notify;

import android.app.Notification;
import android.graphics.Bitmap;
import android.graphics.drawable.Icon;
import android.os.Bundle;

public final class NotifyBuilderImpl {

    public final NotifyBuilder builder;
    public final Notification.Builder platformBuilder;
    public final Bundle extras = new Bundle();

    public NotifyBuilderImpl(NotifyBuilder builder) {
        this.builder = builder;
        Notification n = builder.notification;
        Notification.Builder b = new Notification.Builder(builder.context, builder.channelId);
        b.setWhen(n.when)
                .setShowWhen(builder.showWhen)
                .setSmallIcon(n.icon)
                .setTicker(n.tickerText)
                .setContentTitle(builder.contentTitle)
                .setContentText(builder.contentText)
                .setContentIntent(builder.contentIntent)
                .setDefaults(n.defaults)
                .setAutoCancel((n.flags & Notification.FLAG_AUTO_CANCEL) != 0)
                .setAllowSystemGeneratedContextualActions(builder.allowContextualActions);
        // Only a bitmap-backed large icon is passed on, whereas NotificationCompatBuilder converts
        // any IconCompat with toIcon.
        if (builder.largeIcon != null && builder.largeIcon.mObj1 instanceof Bitmap) {
            b.setLargeIcon(Icon.createWithBitmap((Bitmap) builder.largeIcon.mObj1));
        }
        this.platformBuilder = b;
    }
}
