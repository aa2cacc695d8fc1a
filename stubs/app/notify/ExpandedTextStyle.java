// Stand-in for androidx.core.app.NotificationCompat.BigTextStyle: the expanded text of a notification.
package app.notify;

import android.app.Notification;
import android.os.Bundle;

public final class ExpandedTextStyle extends NotifyStyle {

    public CharSequence bigText;

    @Override
    public final void apply(NotifyBuilderImpl impl) {
        // Sets only bigText, while androidx also sets the title and summary.
        new Notification.BigTextStyle(impl.platformBuilder).bigText(bigText);
    }

    @Override
    public final void addExtras(Bundle extras) {
        extras.putCharSequence(Notification.EXTRA_BIG_TEXT, bigText);
    }
}
