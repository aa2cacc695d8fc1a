package app.chart;

/**
 * One rectangular chart area. As a one-dimensional axis its size and position run along x (width,
 * right edge) and its start, end and range along y (top, bottom, height).
 */
public interface ChartElement {

    /** Area ids: A prices, B sub-indicator pane, C volume, X time axis, AY/BY/CY the price scales. */
    enum ElementId {A, B, C, X, AY, BY, CY}

    boolean isVisible();

    float getX();

    float getY();

    float getLeft();

    float getTop();

    float getRight();

    float getBottom();

    float getWidth();

    float getHeight();

    float getCenterX();

    float getCenterY();

    void setOffset(float offset);

    float getOffset();

    float getAdjustedHeight();

    boolean containsX(float x);

    boolean containsY(float y);

    boolean contains(float x, float y);

    default boolean contains(float x) {
        return containsX(x);
    }

    default boolean containsPoint(float x, float y) {
        return contains(x, y);
    }

    default boolean isInsideX(float x) {
        return containsX(x);
    }

    default boolean isInsideY(float y) {
        return containsY(y);
    }

    default float left() {
        return getLeft();
    }

    default float top() {
        return getTop();
    }

    default float right() {
        return getRight();
    }

    default float bottom() {
        return getBottom();
    }

    default float width() {
        return getWidth();
    }

    default float height() {
        return getHeight();
    }

    default float centerX() {
        return getCenterX();
    }

    default float centerY() {
        return getCenterY();
    }

    default float getSize() {
        return getWidth();
    }

    default float getPosition() {
        return getRight();
    }

    default float getValue() {
        return getRight();
    }

    default float getStart() {
        return getTop();
    }

    default float getEnd() {
        return getBottom();
    }

    default float getRange() {
        return getHeight();
    }

    default float getTextX() {
        return getCenterX();
    }

    default float getTextY() {
        return getCenterY();
    }

    default float getAxisSize() {
        return getHeight();
    }

    default float getPadding() {
        return getOffset();
    }

    default float topOffset() {
        return getOffset();
    }
}
