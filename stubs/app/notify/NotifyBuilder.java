// Stand-in for androidx.core.app.NotificationCompat.Builder: the fields a notification is built from.
package app.notify;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;

import java.util.ArrayList;

import androidx.core.graphics.drawable.IconCompat;

public final class NotifyBuilder {

    public static final int MAX_CHARSEQUENCE_LENGTH = 5 * 1024;

    public Context context;
    public String channelId;
    public Notification notification;
    public CharSequence contentTitle;
    public CharSequence contentText;
    public PendingIntent contentIntent;
    public IconCompat largeIcon;
    public NotifyStyle style;
    /**
     * This starts false in this stub, unlike NotificationCompat.Builder, where it starts true.
     */
    public boolean showWhen;
    public boolean allowContextualActions;
    /**
     * These lists start null in this stub, unlike NotificationCompat.Builder, which creates them
     * empty.
     */
    public ArrayList actionList;
    public ArrayList hiddenActionList;
    public ArrayList personList;
    public ArrayList peopleList;

    public final NotifyBuilder setStyle(NotifyStyle style) {
        if (this.style != style) {
            this.style = style;
            if (style != null) {
                style.builder = this;
            }
        }
        return this;
    }

    public static CharSequence limitLength(CharSequence text) {
        if (text != null && text.length() > MAX_CHARSEQUENCE_LENGTH) {
            return text.subSequence(0, MAX_CHARSEQUENCE_LENGTH);
        }
        return text;
    }
}
