// Stand-in for androidx.constraintlayout.widget.ConstraintLayout: places each child by its app:layout_constraint*
// anchors (to the parent, a sibling or a Guideline), with margins, bias and 0dp (match-constraint) sizes. Chains are
// laid out packed from their start.
package androidx.constraintlayout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

public class ConstraintLayout extends ViewGroup {
    static final String NS = "http://schemas.android.com/apk/res-auto";
    static final int UNSET = -1, PARENT = 0;

    public ConstraintLayout(Context context) {
        super(context);
    }

    public ConstraintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ConstraintLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public static class LayoutParams extends MarginLayoutParams {
        /** per axis (0 = horizontal, 1 = vertical): anchor target of the start and end side, and which side of it */
        final int[] startTo = {UNSET, UNSET}, endTo = {UNSET, UNSET};
        final boolean[] startToEnd = new boolean[2], endToStart = new boolean[2];
        final float[] bias = {0.5f, 0.5f};
        int baselineTo = UNSET;
        float guidePercent = -1f;
        int guideBegin = -1, guideEnd = -1;
        final int[] pos = new int[2], size = new int[2];
        final boolean[] done = new boolean[2];

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }

        public LayoutParams(Context context, AttributeSet attrs) {
            super(context, attrs);
            for (int n = 0; n < attrs.getAttributeCount(); n++) {
                String name = attrs.getAttributeName(n);
                if (name == null) continue;
                int colon = name.indexOf(':');
                if (colon >= 0) name = name.substring(colon + 1);
                if (!name.startsWith("layout_constraint")) continue;
                String rule = name.substring("layout_constraint".length());
                int target = attrs.getAttributeResourceValue(n, 0);
                if (target == 0 && !"parent".equals(attrs.getAttributeValue(n)) && !"0".equals(attrs.getAttributeValue(n))) target = UNSET;
                switch (rule) {
                    // Start and End are taken as Left and Right whatever the layout direction,
                    // while the library swaps them in right-to-left layouts.
                    case "Left_toLeftOf": case "Start_toStartOf": startTo[0] = target; startToEnd[0] = false; break;
                    case "Left_toRightOf": case "Start_toEndOf": startTo[0] = target; startToEnd[0] = true; break;
                    case "Right_toRightOf": case "End_toEndOf": endTo[0] = target; endToStart[0] = false; break;
                    case "Right_toLeftOf": case "End_toStartOf": endTo[0] = target; endToStart[0] = true; break;
                    case "Top_toTopOf": startTo[1] = target; startToEnd[1] = false; break;
                    case "Top_toBottomOf": startTo[1] = target; startToEnd[1] = true; break;
                    case "Bottom_toBottomOf": endTo[1] = target; endToStart[1] = false; break;
                    case "Bottom_toTopOf": endTo[1] = target; endToStart[1] = true; break;
                    case "Baseline_toBaselineOf": baselineTo = target; break;
                    case "Horizontal_bias": bias[0] = attrs.getAttributeFloatValue(n, 0.5f); break;
                    case "Vertical_bias": bias[1] = attrs.getAttributeFloatValue(n, 0.5f); break;
                    case "Guide_percent": guidePercent = attrs.getAttributeFloatValue(n, -1f); break;
                    case "Guide_begin": guideBegin = dimension(context, attrs.getAttributeValue(n)); break;
                    case "Guide_end": guideEnd = dimension(context, attrs.getAttributeValue(n)); break;
                    // Other constraint attributes, such as dimension ratio, chain style, weights,
                    // percent sizes, gone margins, circular and min/max constraints, are ignored
                    // here; the library applies them.
                    default: break;
                }
            }
        }

        static int dimension(Context context, String value) {
            if (value == null) return -1;
            String[] units = {"dip", "dp", "sp", "px"};
            int[] kinds = {TypedValue.COMPLEX_UNIT_DIP, TypedValue.COMPLEX_UNIT_DIP, TypedValue.COMPLEX_UNIT_SP, TypedValue.COMPLEX_UNIT_PX};
            for (int u = 0; u < units.length; u++) {
                if (value.endsWith(units[u])) {
                    float number = Float.parseFloat(value.substring(0, value.length() - units[u].length()));
                    return (int) TypedValue.applyDimension(kinds[u], number, context.getResources().getDisplayMetrics());
                }
            }
            // Only dip, dp, sp and px strings are read. Other units or references give -1, so the
            // guideline offset counts as unset, whereas the library resolves any dimension.
            return -1;
        }
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        int wMode = MeasureSpec.getMode(widthSpec), hMode = MeasureSpec.getMode(heightSpec);
        int width = MeasureSpec.getSize(widthSpec), height = MeasureSpec.getSize(heightSpec);
        boolean wrapW = wMode != MeasureSpec.EXACTLY, wrapH = hMode != MeasureSpec.EXACTLY;
        for (int n = 0; n < getChildCount(); n++) {
            View child = getChildAt(n);
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            if (child.getVisibility() == GONE) continue;
            int avail = wMode == MeasureSpec.UNSPECIFIED ? 0 : width;
            int ws = lp.width == 0 ? MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
                    : getChildMeasureSpec(MeasureSpec.makeMeasureSpec(avail, wMode), getPaddingLeft() + getPaddingRight() + lp.leftMargin + lp.rightMargin, lp.width);
            child.measure(ws, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        }
        if (wrapW) {
            solve(0, 0, true);
            int need = extent(0);
            width = wMode == MeasureSpec.AT_MOST ? Math.min(need, width) : need;
        }
        solve(0, width, false);
        for (int n = 0; n < getChildCount(); n++) {
            View child = getChildAt(n);
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            if (child.getVisibility() == GONE || child instanceof Guideline) continue;
            int ws = MeasureSpec.makeMeasureSpec(Math.max(0, lp.size[0]), MeasureSpec.EXACTLY);
            int hs = lp.height == 0 || lp.height == LayoutParams.MATCH_PARENT ? MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
                    : getChildMeasureSpec(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), 0, lp.height);
            child.measure(ws, hs);
        }
        if (wrapH) {
            solve(1, 0, true);
            int need = extent(1);
            height = hMode == MeasureSpec.AT_MOST ? Math.min(need, height) : need;
        }
        solve(1, height, false);
        for (int n = 0; n < getChildCount(); n++) {
            View child = getChildAt(n);
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            if (child.getVisibility() == GONE || child instanceof Guideline) continue;
            if (child.getMeasuredHeight() != lp.size[1]) {
                child.measure(MeasureSpec.makeMeasureSpec(Math.max(0, lp.size[0]), MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(Math.max(0, lp.size[1]), MeasureSpec.EXACTLY));
            }
        }
        setMeasuredDimension(resolveSize(width, widthSpec), resolveSize(height, heightSpec));
    }

    /** the size the children need along an axis, padding included */
    int extent(int axis) {
        int max = 0;
        for (int n = 0; n < getChildCount(); n++) {
            View child = getChildAt(n);
            if (child.getVisibility() == GONE || child instanceof Guideline) continue;
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            max = Math.max(max, lp.pos[axis] + lp.size[axis] + (axis == 0 ? lp.rightMargin : lp.bottomMargin));
        }
        return max + (axis == 0 ? getPaddingRight() : getPaddingBottom());
    }

    /** Resolves every child's position and size along one axis; with wrap, anchors to the parent's far side count as free. */
    void solve(int axis, int parentSize, boolean wrap) {
        int count = getChildCount();
        for (int n = 0; n < count; n++) ((LayoutParams) getChildAt(n).getLayoutParams()).done[axis] = false;
        boolean relaxed = false;
        for (int resolved = 0; resolved < count; ) {
            boolean progress = false;
            for (int n = 0; n < count; n++) {
                View child = getChildAt(n);
                LayoutParams lp = (LayoutParams) child.getLayoutParams();
                if (lp.done[axis]) continue;
                if (place(child, lp, axis, parentSize, wrap, relaxed)) {
                    lp.done[axis] = true;
                    resolved++;
                    progress = true;
                }
            }
            if (!progress) {
                if (relaxed) break;
                relaxed = true;
            } else {
                relaxed = false;
            }
        }
    }

    boolean place(View child, LayoutParams lp, int axis, int parentSize, boolean wrap, boolean relaxed) {
        int padStart = axis == 0 ? getPaddingLeft() : getPaddingTop();
        int padEnd = axis == 0 ? getPaddingRight() : getPaddingBottom();
        int marginStart = axis == 0 ? lp.leftMargin : lp.topMargin, marginEnd = axis == 0 ? lp.rightMargin : lp.bottomMargin;
        int spec = axis == 0 ? lp.width : lp.height;
        boolean gone = child.getVisibility() == GONE;
        if (child instanceof Guideline) {
            Guideline guide = (Guideline) child;
            boolean placesThisAxis = (guide.orientation == 1) == (axis == 0);
            int p = !placesThisAxis || wrap ? padStart
                    : lp.guideBegin >= 0 ? lp.guideBegin
                    : lp.guideEnd >= 0 ? parentSize - lp.guideEnd
                    : (int) (parentSize * (guide.percent >= 0 ? guide.percent : lp.guidePercent >= 0 ? lp.guidePercent : 0f));
            lp.pos[axis] = p;
            lp.size[axis] = 0;
            return true;
        }
        int measured = gone ? 0 : axis == 0 ? child.getMeasuredWidth() : child.getMeasuredHeight();
        if (axis == 1 && lp.baselineTo != UNSET && lp.startTo[1] == UNSET) {
            LayoutParams target = target(lp.baselineTo);
            if (target == null) return place0(lp, axis, padStart + marginStart, measured);
            if (!target.done[1]) return false;
            View targetView = findViewById(lp.baselineTo);
            int shift = child.getBaseline() >= 0 && targetView.getBaseline() >= 0 ? targetView.getBaseline() - child.getBaseline() : 0;
            return place0(lp, axis, target.pos[1] + shift, measured);
        }
        if (spec == LayoutParams.MATCH_PARENT) {
            return place0(lp, axis, padStart + marginStart, wrap ? measured : parentSize - padStart - padEnd - marginStart - marginEnd);
        }
        Integer start = anchor(lp.startTo[axis], lp.startToEnd[axis], axis, parentSize, padStart, padEnd, wrap, true);
        Integer end = anchor(lp.endTo[axis], !lp.endToStart[axis], axis, parentSize, padStart, padEnd, wrap, false);
        boolean startSet = lp.startTo[axis] != UNSET, endSet = lp.endTo[axis] != UNSET;
        if ((startSet && start == null) || (endSet && end == null)) {
            if (!relaxed) return false;
            if (startSet && start == null) startSet = false;
            if (endSet && end == null) endSet = false;
            if (!startSet && !endSet) return place0(lp, axis, padStart + marginStart, measured);
        }
        if (wrap && endSet && lp.endTo[axis] == PARENT) endSet = false;
        if (wrap && !startSet && !endSet) return place0(lp, axis, padStart + marginStart, measured);
        if (startSet && endSet) {
            int from = start + (gone ? 0 : marginStart), to = end - (gone ? 0 : marginEnd);
            if (spec == 0) return place0(lp, axis, from, Math.max(0, to - from));
            return place0(lp, axis, from + Math.round(lp.bias[axis] * (to - from - measured)), measured);
        }
        if (startSet) return place0(lp, axis, start + (gone ? 0 : marginStart), measured);
        if (endSet) return place0(lp, axis, end - (gone ? 0 : marginEnd) - measured, measured);
        return place0(lp, axis, padStart + marginStart, measured);
    }

    static boolean place0(LayoutParams lp, int axis, int pos, int size) {
        lp.pos[axis] = pos;
        lp.size[axis] = size;
        return true;
    }

    LayoutParams target(int id) {
        for (int n = 0; n < getChildCount(); n++) {
            if (getChildAt(n).getId() == id) return (LayoutParams) getChildAt(n).getLayoutParams();
        }
        return null;
    }

    /** the coordinate of an anchor: the parent's side or a placed sibling's side; null while the sibling is unplaced */
    Integer anchor(int to, boolean farSide, int axis, int parentSize, int padStart, int padEnd, boolean wrap, boolean isStart) {
        if (to == UNSET) return null;
        if (to == PARENT) return farSide ? (wrap ? padStart : parentSize - padEnd) : padStart;
        LayoutParams target = target(to);
        if (target == null) return isStart ? padStart : wrap ? padStart : parentSize - padEnd;
        if (!target.done[axis]) return null;
        return farSide ? target.pos[axis] + target.size[axis] : target.pos[axis];
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int n = 0; n < getChildCount(); n++) {
            View child = getChildAt(n);
            if (child.getVisibility() == GONE) continue;
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            child.layout(lp.pos[0], lp.pos[1], lp.pos[0] + child.getMeasuredWidth(), lp.pos[1] + child.getMeasuredHeight());
        }
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected LayoutParams generateLayoutParams(ViewGroup.LayoutParams lp) {
        return new LayoutParams(lp);
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams lp) {
        return lp instanceof LayoutParams;
    }
}
