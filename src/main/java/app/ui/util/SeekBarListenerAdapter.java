package app.ui.util;

import android.widget.SeekBar;

/**
 * Only onProgressChanged can be overridden. The touch start and stop callbacks are final no-ops,
 * so a subclass that needs them must implement the SeekBar listener directly instead of extending
 * this.
 */
public class SeekBarListenerAdapter implements SeekBar.OnSeekBarChangeListener {

    /**
     * Notification that the progress level has changed. Clients can use the
     * fromUser parameter to distinguish user-initiated changes from those
     * that occurred programmatically.
     *
     * @param seekBar  The SeekBar whose progress has changed
     * @param progress The current progress level. This will be in the range
     *                 {@code 0..max} where {@code max} was set by
     *                 {@link android.widget.ProgressBar#setMax(int)}. (The default value for
     *                 {@code max} is 100.)
     * @param fromUser True if the progress change was initiated by the user.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Intentionally left blank
    }

    /**
     * Notification that the user has started a touch gesture. Clients may want to use this
     * to disable advancing the seekbar.
     *
     * @param seekBar The SeekBar in which the touch gesture began
     */
    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
        // Ignored for now
    }

    /**
     * Notification that the user has finished a touch gesture. Clients may want to use this
     * to re-enable advancing the seekbar.
     *
     * @param seekBar The SeekBar in which the touch gesture began
     */
    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        // Ignored for now
    }
}
