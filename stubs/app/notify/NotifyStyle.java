// Stand-in for androidx.core.app.NotificationCompat.Style: a style bound to its builder that applies itself to the platform builder.
package app.notify;

import android.os.Bundle;

public abstract class NotifyStyle {

    public NotifyBuilder builder;

    public abstract void apply(NotifyBuilderImpl impl);

    public void addExtras(Bundle extras) {
    }
}
