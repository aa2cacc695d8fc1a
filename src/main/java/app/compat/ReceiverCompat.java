package app.compat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/** Receiver registration from API 33, which must say whether other apps may send to it. */
public final class ReceiverCompat {

    private ReceiverCompat() {
    }

    /** The receiver takes system broadcasts (connectivity, downloads), so it is exported. */
    public static Intent registerReceiver(Context context, BroadcastReceiver receiver, IntentFilter filter) {
        return context.registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED);
    }
}
