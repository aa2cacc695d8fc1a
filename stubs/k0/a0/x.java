// Stand-in for androidx.core.app.NotificationManagerCompat (obfuscated k0.a0.x).
package k0.a0;

import android.app.NotificationManager;
import android.content.Context;

public final class x {
    final NotificationManager manager;

    public x(Context context) {
        manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /** areNotificationsEnabled */
    public final boolean a() {
        // A null manager reads as enabled in this stub, unlike androidx, which calls the manager
        // anyway.
        return manager == null || manager.areNotificationsEnabled();
    }
}
