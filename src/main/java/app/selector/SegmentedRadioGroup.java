/*
 * Radio group that styles its children as one segmented control. The constructor reads colors,
 * stroke width and corner radius from styled attributes. It also builds four corner-radius layouts
 * and a checked/unchecked text color list. After inflation, onFinishInflate gives each child the
 * radii for its position and, when customStyle is false, a text color list and a bordered
 * background that depends on state. It also overlaps neighbouring children by the stroke width.
 */
package app.selector;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.RadioGroup;

import app.resources.AttrIds;

public class SegmentedRadioGroup extends RadioGroup {
    public final float[] innerRadii;
    public final float[] firstRadii;
    public final float[] lastRadii;
    public final float[] singleRadii;

    public int uncheckedTextColor;
    public int checkedColor;
    public final ColorStateList textColors;

    public boolean customStyle = true;
    public int fillColor;
    public int checkedFillColor;
    public int strokeColor;
    public int strokeWidth = 1;

    public SegmentedRadioGroup(final Context context, final AttributeSet attributeSet) {
        super(context, attributeSet);

        final DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        float radius, strokeWidth;
        // A bias of 0.5 is added to each pixel size; at density 2, 5dp becomes 10.5 and 0.5dp
        // becomes 1.5.
        radius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, displayMetrics);
        radius = radius + .5f;
        strokeWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, .5F, displayMetrics);
        strokeWidth = strokeWidth + .5f;
        if (attributeSet != null) {
            final TypedArray attr = getContext().obtainStyledAttributes(attributeSet
                    , AttrIds.attrGroupFour);
            customStyle = attr.getBoolean(5, true);
            fillColor = attr.getColor(
                    3, 0xFF00FFFF);
            checkedColor = attr.getColor(
                    4, Color.WHITE);
            // The fallbacks depend on earlier reads: stroke and unchecked text colors default to
            // fillColor, and checkedFillColor defaults to checkedColor. So fillColor and
            // checkedColor must be read first.
            strokeColor = attr.getColor(0, fillColor);
            uncheckedTextColor = attr.getColor(
                    7, fillColor);
            checkedFillColor = attr.getColor(6
                    , checkedColor);
            strokeWidth = attr.getDimension(2
                    , strokeWidth);
            // The width is truncated to whole pixels with a floor of 1, so 1.5 becomes 1. Without
            // an attribute set, this field keeps its initializer of 1.
            this.strokeWidth = Math.max(1, (int) strokeWidth);
            radius = attr.getDimension(1, radius);
            attr.recycle();
        }


        final int childCount = getChildCount();
        // Each array holds x/y radius pairs for the top-left, top-right, bottom-right and
        // bottom-left corners. The first child rounds its left corners, the last child its right
        // corners, a lone child all four, and middle children none.
        innerRadii = new float[]{0, 0, 0, 0, 0, 0, 0, 0};
        firstRadii = new float[]{radius, radius, 0, 0, 0, 0, radius, radius};
        lastRadii = new float[]{0, 0, radius, radius, radius, radius, 0, 0};
        singleRadii = new float[]{radius, radius, radius, radius, radius, radius, radius, radius};

        final int[][] colorStates = new int[][]{
                {-android.R.attr.state_checked},
                {android.R.attr.state_checked}
        };

        final int[] textColor = new int[]{
                uncheckedTextColor,
                checkedColor
        };
        // The unchecked state is listed first, and the two states exclude each other, so every
        // child gets either uncheckedTextColor or checkedColor.
        textColors = new ColorStateList(colorStates, textColor);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

        // This runs after the XML children are inflated, so the count covers them; children added
        // later through addView are not styled here.
        final int count = getChildCount();
        for (int i = 0; i < count; i++) {
            final View child = getChildAt(i);
            final float[] radii = getChildCount() == 1
                    ? singleRadii
                    : (i == 0 ? firstRadii : (i == getChildCount() - 1 ? lastRadii : innerRadii));

            // Styling applies only when customStyle is false; each child must then be a Button, or
            // the cast throws.
            if (!customStyle) {
                // APPLY COLOR STATES
                ((Button) child).setTextColor(textColors);

                final GradientDrawable selectedDrawable =
                        new GradientDrawable();
                final GradientDrawable deselectedDrawable =
                        new GradientDrawable();

                //  Background and stroke for both states
                selectedDrawable.setStroke(strokeWidth, strokeColor);
                deselectedDrawable.setStroke(strokeWidth, strokeColor);
                selectedDrawable.setShape(GradientDrawable.RECTANGLE);
                deselectedDrawable.setShape(GradientDrawable.RECTANGLE);
                selectedDrawable.setCornerRadii(radii);
                deselectedDrawable.setCornerRadii(radii);
                selectedDrawable.setColor(fillColor);
                deselectedDrawable.setColor(checkedFillColor);

                //  Set drawable for all states
                final StateListDrawable listDrawable = new StateListDrawable();
                // Each child gets its own pair of drawables, and the state list shows the entry
                // whose state spec matches the child's current checked state.
                listDrawable.addState(new int[]{-android.R.attr.state_checked},
                        deselectedDrawable);
                listDrawable.addState(new int[]{android.R.attr.state_checked},
                        selectedDrawable);

                child.setBackground(listDrawable);
            }

            final LayoutParams params = (LayoutParams) child.getLayoutParams();
            // Every child but the last gets a right margin of -strokeWidth, so its border overlaps
            // the next child's border and one line is drawn instead of two. For example, with
            // strokeWidth 2 each boundary shows 2px, not 4px. The rebuilt params keep width,
            // height and weight but reset the other margins to zero.
            if (i != count - 1) {
                // PREPARE LAYOUT PARAMETERS
                final LayoutParams newLayoutParams = new LayoutParams(
                        params.width
                        , params.height
                        , params.weight);
                newLayoutParams.weight = params.weight;
                newLayoutParams.setMargins(0, 0, -strokeWidth, 0);

                // APPLY LAYOUT PARAMETERS
                child.setLayoutParams(newLayoutParams);
            } else {
                // The last child has no neighbour to overlap, so all its margins are cleared.
                params.setMargins(0, 0, 0, 0);
                child.setLayoutParams(params);
            }
        }
    }

    /**
     * A generic wrapper, so the result type is inferred at the call site.
     */
    public <T extends View> T findView(int id) {
        return findViewById(id);
    }
}
