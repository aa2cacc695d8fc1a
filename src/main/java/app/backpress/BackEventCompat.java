/*
 * Immutable copy of a platform BackEvent's touch position, progress and swipe edge, read once
 * through BackEventUtils in the constructor, so the values cannot change afterwards and toString
 * prints them as captured.
 */
package app.backpress;

import android.window.BackEvent;

public final class BackEventCompat {
    public final float touchX;
    public final float touchY;
    public final float progress;
    public final int swipeEdge;

    static {
        new BackEventCompatMarker(0);
    }

    public static final class BackEventCompatMarker {
        public BackEventCompatMarker(int i) {
            this();
        }

        private BackEventCompatMarker() {
        }
    }

    /**
     * Each getter rejects a null event with a NullPointerException before any field is set.
     */
    public BackEventCompat(BackEvent backEvent) {
        BackEventUtils backEventUtils = BackEventUtils.INSTANCE;
        float touchX = backEventUtils.getTouchX(backEvent);
        float touchY = backEventUtils.getTouchY(backEvent);
        float progress = backEventUtils.getProgress(backEvent);
        int swipeEdge = backEventUtils.getSwipeEdge(backEvent);
        this.touchX = touchX;
        this.touchY = touchY;
        this.progress = progress;
        this.swipeEdge = swipeEdge;
    }

    @Override
    public final String toString() {
        return "BackEventCompat{touchX=" + this.touchX + ", touchY=" + this.touchY + ", progress=" + this.progress + ", swipeEdge=" + this.swipeEdge + "}";
    }
}
