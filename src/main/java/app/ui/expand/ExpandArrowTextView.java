/*
 * Maps each touch state, matched by enum ordinal, to a label text, an arrow rotation or
 * visibility, and an extra-view visibility. States not listed in the switch leave every view as it
 * is. The finish method keeps the parent's height and only swaps the label, depending on whether
 * bottom elements are shown.
 */
package app.ui.expand;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.aysonsoftware.trader.ats.R;


import app.tabs.TabHost;
import app.texthint.TextHintView;

/**
 * Hint with a text label, an arrow and an extra view that follow the touch state.
 */
public class ExpandArrowTextView extends TextHintView {

    public ExpandArrowTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    public final int finish(@Nullable k0.ef.e ei,
                                   boolean showBottomElements) {
        final int height = super.finish(ei, showBottomElements);
        if (showBottomElements) {
            label.setText(R.string.xp);
        } else {
            label.setText(R.string.xo);
        }
        return height;
    }

    @Override
    public final void updateState(@NonNull TabHost gp, @Nullable k0.ff.b prevState, @NonNull k0.ff.b currentState) {
        // states are matched by their ordinal
        switch (currentState.ordinal()) {
            case 0:
                // Only state 0 sets the extra view, then falls through to also get state 1's text,
                // visible arrow and zero rotation.
                extraView.setVisibility(showExtraView ? View.VISIBLE : View.GONE);
                // fall through
            case 1: {
                label.setText(R.string.xr);
                arrow.setVisibility(View.VISIBLE);
                arrow.animate().rotation(0);
                break;
            }
            case 5: {
                label.setText(R.string.xt);
                // State 5 turns the arrow half a turn without changing its visibility.
                arrow.animate().rotation(180);
                break;
            }
            case 7: {
                // State 7 shows the text held in defaultText.
                label.setText(defaultText);
                arrow.animate().rotation(0);
                break;
            }
            case 9:
            case 11: {
                label.setText(R.string.xs);
                arrow.setVisibility(View.GONE);
                break;
            }
            case 12: {
                arrow.setVisibility(View.GONE);
                // In state 12, a shown extra view becomes invisible but keeps its space, while a
                // disabled one stays gone.
                extraView.setVisibility(showExtraView ? View.INVISIBLE : View.GONE);
                label.setText(R.string.xq);
                break;
            }
        }
    }

}
