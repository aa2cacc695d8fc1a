/*
 * Singleton of thin wrappers around BackEvent: one builds an event from four values, and the
 * others each read one value after a Kotlin null check that throws NullPointerException naming
 * backEvent.
 */
package app.backpress;

import android.window.BackEvent;

public final class BackEventUtils {
    public static final BackEventUtils INSTANCE = new BackEventUtils();

    /**
     * No null check here; the arguments go straight to the BackEvent constructor in the same
     * order.
     */
    public final BackEvent createBackEvent(float touchX, float touchY, float progress, int swipeEdge) {
        return new BackEvent(touchX, touchY, progress, swipeEdge);
    }

    public final float getProgress(BackEvent backEvent) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(backEvent, "backEvent");
        return backEvent.getProgress();
    }

    public final int getSwipeEdge(BackEvent backEvent) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(backEvent, "backEvent");
        return backEvent.getSwipeEdge();
    }

    public final float getTouchX(BackEvent backEvent) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(backEvent, "backEvent");
        return backEvent.getTouchX();
    }

    public final float getTouchY(BackEvent backEvent) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(backEvent, "backEvent");
        return backEvent.getTouchY();
    }

    /**
     * Private so INSTANCE stays the only instance.
     */
    private BackEventUtils() {
    }
}
