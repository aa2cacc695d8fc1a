/*
 * Static helpers for drawing charts on an Android Canvas: a fixed colour palette, text measuring
 * and centred label placement, number and date formatting, and small geometry routines. The static
 * block fills the format, power and cache tables only for precisions 0 through 7, so formatDouble
 * and formatDoubleCached need a precision in that range. The number caches are concurrent maps
 * shared by all callers, while the text-bounds cache is a map the caller supplies.
 */
package app.chart;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.concurrent.ConcurrentHashMap;

import java.util.Map;
import java.util.concurrent.ConcurrentMap;

import app.order.Timeframe;
import app.finance.Quote;
import k0.path.PointBuffer;
import app.system.ComponentFactory;
import k0.thread.MapUtils;
import k0.thread.NumberUtils;
import app.time.DateFormats;

public final class CanvasUtils {

    public static final int colorRed;

    public static final int colorSkyBlue;

    public static final int colorGreen;

    public static final int colorOrange;

    public static final int colorYellow;

    public static final int colorGray;

    private static final int kFigureWidth = 16;

    private static final float kSizeOffset = 1.0f;

    private static final String kFormatPattern = "%,.";

    private static final float kEpsilonSegment = 1e-06f;

    public static final float[] floatPowers = new float[kFigureWidth];

    /**
     * Aliases floatPowers, so both names refer to the same array.
     */
    public static final float[] values = floatPowers;

    public static final double[] doublePowers = new double[kFigureWidth];

    public static final String[] formats = new String[kFigureWidth];

    /**
     * One cache per decimal precision, indexed the same way as formats.
     */
    public static final ConcurrentMap<Float, String>[] floatStringCaches = new ConcurrentMap[kFigureWidth];

    public static final ConcurrentMap<Double, String>[] doubleStringCaches = new ConcurrentMap[kFigureWidth];

    public static final ConcurrentHashMap intStringCache;

    static {
        MapUtils.newConcurrentMap(kFigureWidth);
        intStringCache = MapUtils.newConcurrentMap(kFigureWidth);
        // Only slots 0 to 7 are filled; slots 8 to 15 keep null formats and caches and zero
        // powers.
        for (int i = 0; i < 8; ++i) {
            // Slot i holds the format string that formatDouble and formatDoubleCached use for i
            // decimal places.
            formats[i] = ComponentFactory.concatWithInt(i, kFormatPattern, "f");
            floatPowers[i] = (float) Math.pow(10.0, i);
            doublePowers[i] = Math.pow(10.0, i);
            floatStringCaches[i] = MapUtils.newCache(32);
            doubleStringCaches[i] = MapUtils.newCache(32);
        }
        // Every palette colour is fully opaque (alpha 255).
        colorRed = Color.argb(255, 204, 4, 31);
        colorSkyBlue = Color.argb(255, 135, 206, 250);
        colorGreen = Color.argb(255, 61, 199, 72);
        colorOrange = Color.argb(255, 253, 188, 62);
        colorYellow = Color.argb(255, 255, 231, 100);
        colorGray = Color.argb(255, 128, 128, 128);
    }

    /**
     * The bounds are inclusive and the corners may come in any order; for example (5,5) lies
     * inside the rectangle from (10,0) to (0,10).
     */
    public static boolean pointInRect(float x, float y, float x0, float y0, float x1, float y1) {
        return Math.min(x0, x1) <= x && x <= Math.max(x0, x1) && Math.min(y0, y1) <= y && y <= Math.max(y0, y1);
    }

    /**
     * Passes size() as the count of floats, four per segment, and resets the buffer afterwards
     * even if drawing throws; a null or empty buffer draws nothing and is not reset.
     */
    public static void drawLineBuffer(PointBuffer buffer, Canvas canvas, Paint paint) {
        if (buffer != null && buffer.size() != 0) {
            try {
                canvas.drawLines(buffer.getPoints(), 0, buffer.size(), paint);
                return;
            } finally {
                buffer.reset();
            }
        }
    }

    /**
     * The top and bottom edges arrive as doubles and are narrowed to float for the Canvas call.
     */
    public static final void drawRectF(float left, double top, float right, double bottom, Canvas canvas, Paint paint) {
        float leftEdge = (float) left;
        float topEdge = (float) top;
        canvas.drawRect(leftEdge, topEdge, (float) right, (float) bottom, paint);
    }

    /**
     * Centres the text on x and moves it down by half its height, then pads the box by 7.55 px on
     * each side; for a 40x10 text at (100,50) the text starts at (80,55) and the box is
     * (72,55,128,65). The text is drawn and the new box returned only when there is no previous
     * box or the boxes do not overlap.
     */
    public static Rect drawLabel(Rect bounds, String text, float x, float y, Canvas canvas, Paint paint, Map<String, Rect> cache) {
        Rect textRect = measureTextCached(text, paint, cache);
        float realX = x - ((float) (textRect.width() >> 1));
        float realY = y + ((float) (textRect.height() >> 1));
        Rect textBounds = new Rect(Math.round(realX - 7.55f), Math.round(realY), Math.round(realX + ((float) textRect.width()) + 7.55f), Math.round(realY + ((float) textRect.height())));
        // Rect.intersect shrinks bounds to the overlap when it returns true, so a skipped label
        // returns that smaller rectangle.
        if ((bounds == null || !bounds.intersect(textBounds))) {
            canvas.drawText(text, realX, realY, paint);
            bounds = textBounds;
        }
        return bounds;
    }

    /**
     * Cached sizes are keyed by text alone, so a cache must be used with only one paint setup.
     */
    public static final void drawCenteredText(String text, float x, float y, Canvas canvas, Paint paint, Map<String, Rect> cache) {
        Rect textRect = measureTextCached(text, paint, cache);
        canvas.drawText(text, x - ((float) (textRect.width() >> 1)), y + ((float) (textRect.height() >> 1)), paint);
    }

    public static final void drawCenteredTextNoCache(String text, float x, float y, Canvas canvas, Paint paint) {
        Rect textRect = measureText(paint, text);
        canvas.drawText(text, x - ((float) (textRect.width() >> 1)), y + ((float) (textRect.height() >> 1)), paint);
    }

    /**
     * Treats sizes less than one unit apart as equal; for example 3.2 and 4.1 match.
     */
    public static boolean isNearlyEqual(float a, float b) {
        return Math.abs(a - b) < kSizeOffset;
    }

    /**
     * Rounds with Math.round at the given precision before formatting; for example 1.25 at
     * precision 1 becomes 12.5, rounds to 13 and prints as 1.3.
     */
    public static final String formatDouble(double value, int precision) {
        double rounded = Math.round(value * doublePowers[precision]) / doublePowers[precision];
        // turn negative zero into plain zero
        if (rounded == 0.0 && 1.0 / rounded < 0.0) {
            rounded = 0.0;
        }
        String format = formats[precision];
        return String.format(format, rounded);
    }

    /**
     * Formats the exact value without rounding first, and caches the result per precision;
     * putIfAbsent keeps the first stored string, so concurrent callers get the same result.
     */
    public static final String formatDoubleCached(double value, int precision) {
        ConcurrentMap<Double, String> cache = doubleStringCaches[precision];
        String text = cache.get(value);
        if (text == null) {
            String format = formats[precision];
            text = String.format(format, value);
            String existing = cache.putIfAbsent(value, text);
            if (existing != null) {
                text = existing;
            }
        }
        return text;
    }

    /**
     * Returns "00:00" when the period or the quote is null. A period with zero millis formats the
     * quote's calendar date, or gives an empty string when it has none. Any other period formats
     * the quote's timestamp with the period's pattern.
     */
    public static String formatDateTime(Timeframe period, Quote prevQuote) {
        String dateFormat = "00:00";
        if(period != null && prevQuote != null) {
            if(period.millis == 0L) {
                LocalDate date = prevQuote.getDate();
                String pattern = period.getDatePattern();
                ZoneId zone = ZoneId.systemDefault();
                if (date == null) {
                    dateFormat = "";
                } else {
                    dateFormat = date.format(DateTimeFormatter.ofPattern(pattern));
                }
            } else {
                dateFormat = DateFormats.format(prevQuote.getTimestamp(), period.getDatePattern());
            }
        }

        return dateFormat;
    }

    /**
     * Allocates a new Rect on each call; the text must not be null.
     */
    public static final Rect measureText(Paint paint, String text) {
        Rect textRect = new Rect();
        paint.getTextBounds(text, 0, text.length(), textRect);
        return textRect;
    }

    /**
     * Measures each distinct string once and hands back the same Rect instance afterwards, so
     * callers must not modify it.
     */
    public static Rect measureTextCached(String text, Paint paint, Map<String, Rect> cache) {
        Rect textRect = cache.get(text);
        if(textRect != null){
            return textRect;
        }
        textRect = measureText(paint, text);
        cache.put(text, textRect);
        return textRect;
    }

    /**
     * Builds a sample string of 8s with a leading minus, comma grouping and a decimal point, and
     * caches it by the packed pair of lengths. For (5,2) the difference is 3, so four integer
     * digits are written, "-8,888", and then ".88". For (1,2) no integer digits are written and a
     * single 0 is added, giving "-0.88".
     */
    public static String formatDecimal(int integerLength, int fractionLength) {
        long key = NumberUtils.pack(integerLength, fractionLength);
        String result = (String) intStringCache.get(key);
        if (result != null) {
            return result;
        } else {
            StringBuilder builder = new StringBuilder("-");
            int delta = integerLength - fractionLength;

            for (int i = delta; i >= 0; --i) {
                if (i != delta && i % 3 == 2) {
                    builder.append(',');
                }

                builder.append('8');
            }

            if (delta < 0) {
                builder.append('0');
            }

            if (fractionLength > 0) {
                builder.append('.');
            }

            for (int i = 0; i < fractionLength; ++i) {
                builder.append('8');
            }

            String existing = (String) intStringCache.putIfAbsent(key, result = builder.toString());
            return existing != null ? existing : result;
        }
    }

    /**
     * Projects the point onto the infinite line through A and B, and t is not clamped to the
     * segment; when A and B are less than 1e-6 apart in both axes, A is returned. For example
     * A=(0,0), B=(10,0) and P=(3,4) give d=(-10,0) and t=-0.3, so the result is (3,0).
     */
    public static final float[] projectPointOnLine(float px, float py, float lineAx, float lineAy, float lineBx, float lineBy) {
        float[] projection = new float[]{lineAx, lineAy};
        float dx = lineAx - lineBx;
        float dy = lineAy - lineBy;
        if (Math.abs(dx) < kEpsilonSegment && Math.abs(dy) < kEpsilonSegment) {
            return projection;
        } else {
            // closest point on line (infinite line)
            float t = ((px - lineAx) * dx + (py - lineAy) * dy) / (dx * dx + dy * dy);
            projection[0] = lineAx + t * dx;
            projection[1] = lineAy + t * dy;
            return projection;
        }
    }

    /**
     * Rounds each float coordinate to the nearest int.
     */
    public static Rect toRect(float x0, float y0, float x1, float y1) {
        return new Rect(Math.round(x0), Math.round(y0), Math.round(x1), Math.round(y1));
    }
}
