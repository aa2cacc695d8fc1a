/*
 * Timer task that eases a NumberPicker's scrollOffset across a fixed distance, stepping a tenth of
 * what is left on each run and sending message 1000 for a redraw. When at most one pixel remains,
 * or without wrap-around a step would reach either end, it calls cancelScroll and sends 3000.
 */
package app.scroll;

import java.util.TimerTask;

import app.ui.picker.NumberPicker;

public final class ScrollTask extends TimerTask {
    public final int distance;
    public final NumberPicker view;
    public int remaining = Integer.MAX_VALUE;
    public int velocity = 0;

    public ScrollTask(NumberPicker view, int distance) {
        this.view = view;

        this.distance = distance;
    }

    @Override
    public final void run() {
        // Integer.MAX_VALUE marks the first run
        if (remaining == Integer.MAX_VALUE) {
            remaining = distance;
        }

        // moves a tenth of the remaining distance per tick, at least one pixel
        velocity = (int) (remaining * 0.1f);
        if (velocity == 0) {
            velocity = remaining < 0 ? -1 : 1;
        }

        if (Math.abs(remaining) <= 1) {
            NumberPicker view = this.view;

            view.cancelScroll();
            view.handler.sendEmptyMessage(3000);
        } else {
            NumberPicker view = this.view;
            view.scrollOffset += velocity;

            if (!view.wrapAround) {
                float top = -view.initialIndex * view.itemHeight;
                float bottom = (view.getItemCount() - 1 - view.initialIndex) * view.itemHeight;

                if (view.scrollOffset <= top || view.scrollOffset >= bottom) {
                    // The step is undone before stopping, leaving the offset where it was at the
                    // start of this run.
                    view.scrollOffset -= velocity;

                    view.cancelScroll();
                    view.handler.sendEmptyMessage(3000);
                    return;
                }
            }

            view.handler.sendEmptyMessage(1000);
            remaining -= velocity;
        }
    }
}
