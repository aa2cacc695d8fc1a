package app.wake;

import android.content.BroadcastReceiver;
import android.os.PowerManager;
import android.util.SparseArray;

@Deprecated
public abstract class WakeLockReceiver extends BroadcastReceiver {

	// Wake locks held by this receiver, keyed by id
	public static final SparseArray<PowerManager.WakeLock> wakeLocks = new SparseArray<PowerManager.WakeLock>();

	/**
	 * Static, so every subclass and instance shares it; it starts at 1.
	 */
	public static int count = 1;
}
