// Stand-in for androidx.core's NotificationChannelCompat creation: a default-importance channel with the given id and name.
package app.channel;

import android.app.NotificationChannel;
import android.app.NotificationManager;

public final class ChannelFactory {

    public static NotificationChannel create(String id, CharSequence name) {
        return new NotificationChannel(id, name == null ? id : name, NotificationManager.IMPORTANCE_DEFAULT);
    }
}
