/*
 * Timer task that moves a NumberPicker after a fling: each run shifts scrollOffset by a hundredth
 * of the velocity, brakes the velocity by 20 and sends message 1000 to the view's handler for a
 * redraw. Once the speed is 20 or less, it calls cancelScroll and sends 2000, which MessageHandler
 * turns into startScroll(FLING).
 */
package app.scroll;

import java.util.TimerTask;

import app.ui.picker.NumberPicker;

public final class FlingTask extends TimerTask {
    public final float startVelocity;
    public final NumberPicker view;
    public float velocity = Integer.MAX_VALUE;

    public FlingTask(NumberPicker view, float velocityY) {
        this.view = view;

        startVelocity = velocityY;
    }

    @Override
    public final void run() {
        // Integer.MAX_VALUE marks the first run: the start velocity is clamped to +-2000
        if (velocity == Integer.MAX_VALUE) {
            velocity = Math.abs(startVelocity) > 2000f ? (startVelocity > 0f ? 2000f : -2000f) : startVelocity;
        }

        if (!(Math.abs(velocity) >= 0 && Math.abs(velocity) <= 20)) {
            // The division truncates toward zero, e.g. 1500 gives 15 pixels; the clamped maximum
            // of 2000 gives 20, and without a bounce it takes 99 runs to fall to 20.
            final int distance = (int) (velocity * 10 / 1000f);
            final NumberPicker view = this.view;
            
            view.scrollOffset -= distance;

            // without wrap-around the scroll bounces back from both ends
            if (!view.wrapAround) {
                float top = -view.initialIndex * view.itemHeight;
                float bottom = (view.getItemCount() - 1 - view.initialIndex) * view.itemHeight;

                // Within 0.3 of an item height of an end, that end is moved to the offset before
                // this step, so the test below puts the offset back there and sets the velocity to
                // 40 (or -40 at the bottom); braking cuts that to 20, so the next run ends the
                // fling.
                if (view.scrollOffset - view.itemHeight * 0.3 < top) {
                    top = view.scrollOffset + distance;
                } else if (view.scrollOffset + view.itemHeight * 0.3 > bottom) {
                    bottom = view.scrollOffset + distance;
                }

                if (view.scrollOffset <= top) {
                    velocity = 40f;
                    view.scrollOffset = (int) top;
                } else if (view.scrollOffset >= bottom) {
                    view.scrollOffset = (int) bottom;
                    velocity = -40f;
                }
            }

            if (velocity < 0) {
                velocity += 20f;
            } else {
                velocity -= 20f;
            }

            view.handler.sendEmptyMessage(1000);
        } else {
            view.cancelScroll();
            view.handler.sendEmptyMessage(2000);
        }
    }
}
