/*
 * Holds an axis-aligned rectangle as a top-left corner plus width and height, and answers the
 * chart element queries from those four fields. Edges, centres and containment are computed on
 * each call rather than stored. The offset is only subtracted in the adjusted height and moves
 * neither the edges nor containment. Visibility is decided once by create, so later writes to the
 * public fields do not update it.
 */
package app.geometry;

import androidx.annotation.NonNull;

import app.chart.ChartElement;
import app.system.ComponentFactory;

public final class BoundsRect implements ChartElement {

    public boolean visible;
    public float offset;
    public float left;
    public float top;
    public float width;
    public float height;

    @NonNull
    public static BoundsRect create(float l, float t, float w, float h) {
        BoundsRect result = new BoundsRect();
        result.left = l;
        result.top = t;
        result.width = w;
        result.height = h;
        // A zero or negative width or height makes the rectangle invisible; for example, a 10 by 0
        // box is not visible.
        result.visible = w > 0 && h > 0;
        return result;
    }

    @Override
    public final boolean isVisible() {
        return visible;
    }

    @Override
    public final float getX() {
        return left;
    }

    @Override
    public final float getLeft() {
        return left;
    }

    @Override
    public final float getRight() {
        return left + width;
    }

    @Override
    public final float getTop() {
        return top;
    }

    @Override
    public final float getY() {
        return top;
    }

    @Override
    public final float getBottom() {
        return top + height;
    }

    @Override
    public final float getCenterY() {
        return top + height / 2;
    }

    @Override
    public final float getCenterX() {
        return left + width / 2;
    }

    @Override
    public final void setOffset(float offset) {
        this.offset = offset;
    }

    @Override
    public final float getOffset() {
        return offset;
    }

    @Override
    public final float getAdjustedHeight() {
        // With height 50 and offset 8 this returns 42; an offset larger than the height gives a
        // negative result.
        return height - offset;
    }

    @Override
    public final boolean containsX(float x) {
        // Both edges are inclusive, so with left 10 and width 20 the points 10 and 30 both count
        // as inside.
        return x >= left && x <= getRight();
    }

    @Override
    public final boolean containsY(float y) {
        return y >= top && y <= getBottom();
    }

    @Override
    public final boolean contains(final float x, final float y) {
        return containsX(x) && containsY(y);
    }

    @Override
    public final float getWidth() {
        return width;
    }

    @Override
    public final float getHeight() {
        return height;
    }

    @NonNull
    @Override
    public final String toString() {
        String classSimpleName = getClass().getSimpleName();
        //noinspection HardcodedStringLiteral
        return ComponentFactory.concatThreeStrings(classSimpleName, "[", "]");
    }

}
