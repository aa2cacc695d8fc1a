/*
 * Draws chart lines limited to a ChartElement's rectangle. drawClippedLine draws a segment between
 * two ChartPoints and lets the canvas clip it, after skipping segments that lie wholly to one side
 * of the element. drawClippedEdges computes the visible part itself instead. It treats a Line as a
 * ray that starts at (x1,y1), passes through the anchor (x2,y2) and runs on. It fills the shared
 * coords buffer with the piece of that ray inside the element and draws only when all four values
 * were found. The paint and paintCache fields are set from outside and kept for the drawing tools.
 */
package app.painter;

import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.HashMap;

import app.chart.CanvasUtils;
import app.chart.ChartElement;
import k0.path.ChartPoint;
import k0.path.Line;

public class DrawHelper {

    /**
     * Scratch buffer holding x1, y1, x2, y2 of the segment drawClippedEdges draws; each call
     * resets and overwrites it, so its values hold only until the next call.
     */
    public final transient float[] coords = new float[4];
    public Paint paint;
    /**
     * Paints kept by key for drawing tools; DrawingPainter.onInit puts "$dash" and "$text" here.
     */
    public final HashMap<String, Paint> paintCache = new HashMap<>(16);

    public static void drawClippedLine(
        Canvas canvas, Paint paint, ChartElement element,
        ChartPoint startPoint, ChartPoint endPoint) {

        if (startPoint == null || endPoint == null) return;

        float sx = startPoint.x;
        float ex = endPoint.x;

        // Only x is checked before drawing; if either end is inside the x range, the segment goes
        // straight to clipped drawing. With left 0 and right 100, x from -20 to 50 is drawn, -20
        // to -5 returns, and -20 to 130 is drawn because it spans the width.
        if (!element.isInsideX(sx)
            && !element.isInsideX(ex)) {

            float left = element.left();
            float right = element.right();

            // both ends outside: draw only when the line spans the whole width
            if (!(sx < left && right < ex
                || ex < left && right < sx)) {
                return;
            }
        }
        // save and restore keep the clip to this one line, so later drawing on the canvas sees the
        // clip it had before.
        canvas.save();
        canvas.clipRect(element.left(), element.top(), element.right(), element.bottom());
        canvas.drawLine(startPoint.x, startPoint.y, endPoint.x, endPoint.y, paint);
        canvas.restore();
    }

    public void drawClippedEdges(
        Canvas canvas,
        Paint paint,
        ChartElement element,
        Line line) {

        // Initialize coordinates array with NaN
        coords[0] = coords[1] = coords[2] = coords[3] = Float.NaN;

        // coords is reset to NaN before this check, so a call that returns early leaves no segment
        // from an earlier line behind.
        if (line == null) return;

        // (x2,y2) is the anchor, and the drawn piece always starts there or where the ray beyond
        // it enters the element, never back toward (x1,y1).
        float x1 = line.getX1();
        float y1 = line.getY1();
        float x2 = line.getX2();
        float y2 = line.getY2();

        // Get element boundaries
        float top = element.top();
        float bottom = element.bottom();
        float left = element.left();
        float right = element.right();

        // Check if line endpoint is inside boundaries
        if (element.contains(x2, y2)) {
            // Endpoint is inside → extend the line from it to the edge
            if (CanvasUtils.isNearlyEqual(x1, x2) && CanvasUtils.isNearlyEqual(y1, y2)) {
                // degenerate line
                return;
            } else if (CanvasUtils.isNearlyEqual(y1, y2) && x1 < x2) {
                // Horizontal line right
                coords[0] = x2;
                // With the anchor inside, the piece runs from the anchor to the edge the ray
                // reaches: with right 100 and the ray heading right from anchor (40,30), it is
                // (40,30) to (100,30).
                coords[1] = y2;
                coords[2] = right;
                coords[3] = y2;
            } else if (CanvasUtils.isNearlyEqual(x1, x2) && y1 < y2) {
                // Vertical line down
                coords[0] = x2;
                coords[1] = y2;
                coords[2] = x2;
                coords[3] = bottom;
            } else if (CanvasUtils.isNearlyEqual(y1, y2) && x1 > x2) {
                // Horizontal line left
                coords[0] = x2;
                coords[1] = y2;
                coords[2] = left;
                coords[3] = y2;
            } else if (CanvasUtils.isNearlyEqual(x1, x2) && y1 > y2) {
                // Vertical line up
                coords[0] = x2;
                coords[1] = y2;
                coords[2] = x2;
                // Canvas y grows downward, so y1 > y2 means the ray moves toward top, and y1 < y2
                // toward bottom.
                coords[3] = top;
            } else if (x1 < x2 && y1 > y2) {
                // line moving up-right
                Line.clipLine(element, coords, x1, y1, x2, y2, right, top);
            } else if (x1 < x2 && y1 < y2) {
                // line moving down-right
                Line.clipLine(element, coords, x1, y1, x2, y2, right, bottom);
            } else if (x1 > x2 && y1 < y2) {
                // line moving down-left
                Line.clipLine(element, coords, x1, y1, x2, y2, left, bottom);
            } else if (x1 > x2 && y1 > y2) {
                // line moving up-left
                Line.clipLine(element, coords, x1, y1, x2, y2, left, top);
            } else {
                // nothing to draw
                return;
            }
        } else {
            // Endpoint is outside
            if (CanvasUtils.isNearlyEqual(x1, x2) || CanvasUtils.isNearlyEqual(x1, x2) && CanvasUtils.isNearlyEqual(y1, y2)) {
                return; // vertical and degenerate lines are skipped
            } else if (CanvasUtils.isNearlyEqual(y1, y2) && element.isInsideY(y2)
                && (x2 < left && x1 < x2 || x2 > right && x1 > x2)) {
                // Horizontal line inside the vertical range
                coords[0] = left;
                // The anchor lies outside, the row is inside the vertical range and the ray heads
                // into the element, so the full width is drawn. With left 0, right 100, y2 30 and
                // the ray heading inward, this draws (0,30) to (100,30).
                coords[1] = y2;
                coords[2] = right;
                coords[3] = y2;
            } else {
                // Line crosses boundaries → clip progressively
                int index = 0;
                // Each clip step receives the current index and returns the next one; once it
                // reaches coords.length, which is 4, both ends are known and the labelled block is
                // left early.
                int length = coords.length;

                double k1, k2;
                clip:
                {
                    // Anchor left of the element with the ray heading right: edges are tried in
                    // the order the ray can cross them, left first, then top or bottom by vertical
                    // direction, then right. An anchor that is outside only above or below, or
                    // whose ray points away, matches neither branch, leaves index at 0 and draws
                    // nothing.
                    if (x2 < left && x1 < x2) {
                        // k1 is dy/dx and k2 is dx/dy of the original points; k1 goes with the
                        // vertical edges left and right, k2 with top and bottom. From (-50,80) to
                        // (-10,40), both are -40/40 = -1.
                        k1 = (y2 - y1) / (double) (x2 - x1);
                        k2 = (x2 - x1) / (double) (y2 - y1);
                        if (y1 > y2) {
                            index = Line.clipY(element, coords, index, x2, y2, k1, left);
                            if (index >= length) break clip;
                        }
                        if (y1 > y2) {
                            index = Line.clipX(element, coords, index, x2, y2, k2, top);
                            if (index >= length) break clip;
                        }
                        if (y1 > y2) {
                            index = Line.clipY(element, coords, index, x2, y2, k1, right);
                            if (index >= length) break clip;
                        }
                        if (y1 < y2) {
                            index = Line.clipY(element, coords, index, x2, y2, k1, left);
                            if (index >= length) break clip;
                        }
                        if (y1 < y2) {
                            index = Line.clipX(element, coords, index, x2, y2, k2, bottom);
                            if (index >= length) break clip;
                        }
                        if (y1 < y2) {
                            index = Line.clipY(element, coords, index, x2, y2, k1, right);
                            if (index >= length) break clip;
                        }
                    } else if (x2 > right && x1 > x2) {
                        k1 = (y2 - y1) / (double) (x2 - x1);
                        k2 = (x2 - x1) / (double) (y2 - y1);
                        if (y1 < y2) {
                            index = Line.clipY(element, coords, index, x2, y2, k1, right);
                            if (index >= length) break clip;
                        }
                        if (y1 < y2) {
                            index = Line.clipX(element, coords, index, x2, y2, k2, bottom);
                            if (index >= length) break clip;
                        }
                        if (y1 < y2) {
                            index = Line.clipY(element, coords, index, x2, y2, k1, left);
                            if (index >= length) break clip;
                        }
                        if (y1 > y2) {
                            index = Line.clipY(element, coords, index, x2, y2, k1, right);
                            if (index >= length) break clip;
                        }
                        if (y1 > y2) {
                            index = Line.clipX(element, coords, index, x2, y2, k2, top);
                            if (index >= length) break clip;
                        }
                        if (y1 > y2) {
                            index = Line.clipY(element, coords, index, x2, y2, k1, left);
                            if (index >= length) break clip;
                        }
                    }
                }

                // If clipping was not successful - do NOT draw
                if (index < length) return;
            }
        }

        // Finally, draw clipped line
        canvas.drawLine(coords[0], coords[1], coords[2], coords[3], paint);
    }
}
