/*
 * Drives a hint's label and arrow from the touch state, matched by enum ordinal, unless
 * drag-exit-fullscreen mode is on. In that mode, the label shows one fixed text regardless of
 * state. The setDragExitFullscreen method switches the mode and hides or shows the arrow. The
 * finish method reports the hint's height only outside that mode.
 */
package app.ui.expand;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.aysonsoftware.trader.ats.R;

import app.hint.HintView;

import app.tabs.TabHost;

/**
 * Hint with a text label and an arrow that follow the touch state.
 *
 * @see ExpandArrowTextView
 */
public class ExpandArrowView extends HintView {

    public ExpandArrowView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final boolean setDragExitFullscreen(boolean dragExitFullscreen) {
        // Views change only when the flag actually flips, yet the method returns true either way.
        if (this.dragExitFullscreen != dragExitFullscreen) {
            this.dragExitFullscreen = dragExitFullscreen;
            View arrow = this.arrow;
            if (dragExitFullscreen) {
                label.setText(R.string.xk);
                arrow.setVisibility(View.GONE);
            } else {
                label.setText(R.string.xl);
                arrow.setVisibility(View.VISIBLE);
            }
        }
        return true;
    }


    @Override
    public final void updateState(@NonNull TabHost gp, @Nullable k0.ff.b prevState, @NonNull k0.ff.b currentState) {
        View arrow = this.arrow;
        // In drag-exit mode every state gets the same text, and the arrow is left as the mode
        // switch set it.
        if (dragExitFullscreen) {
            label.setText(R.string.xk);
            return;
        }
        // states are matched by their ordinal
        switch (currentState.ordinal()) {
            case 0:
                // State 0 makes the arrow visible first, then shares state 2's half-turn rotation
                // and text.
                arrow.setVisibility(View.VISIBLE);
                // fall through
            case 2:
                arrow.animate().rotation(180);
                label.setText(R.string.xl);
                break;
            case 6:
                arrow.animate().rotation(0);
                label.setText(R.string.xn);
                break;
            case 11:
                label.setText(R.string.xm);
                arrow.setVisibility(View.GONE);
                break;
            case 10:
            case 12:
                arrow.setVisibility(View.GONE);
                label.setText(R.string.xj);
                break;
        }
    }

    @Override
    public final int finish(@Nullable k0.ef.e ei, boolean showBottomElements) {
        // The parent's result is discarded; this returns the view's own hintHeight, or 0 in
        // drag-exit mode, where the label is left unchanged.
        super.finish(ei, showBottomElements);

        if (!dragExitFullscreen) {
            label.setText(showBottomElements ? R.string.xi : R.string.xh);
            return hintHeight;
        }
        return 0;
    }

}
