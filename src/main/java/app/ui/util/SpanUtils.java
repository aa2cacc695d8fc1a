/*
 * Caches text spans so repeated requests reuse instances: foreground color spans by color,
 * absolute size spans by size, and sized spannables by size and text. Span lookups read the map
 * first and then use putIfAbsent, so concurrent callers end up with one stored span per key.
 */
package app.ui.util;

import android.os.Parcelable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;


import java.util.concurrent.atomic.AtomicReference;

import app.cache.PutIfAbsentFunction;
import app.cache.TwoKeyCache;
import com.googlecode.concurrentlinkedhashmap.ConcurrentLinkedHashMap;
import k0.thread.CollectionUtils;
import k0.thread.MapUtils;

public final class SpanUtils {

    public static final ConcurrentLinkedHashMap absoluteSizeSpanCache = MapUtils.newCache(512);
    public static final ConcurrentLinkedHashMap foregroundSpanCache = MapUtils.newCache(512);
    public static final TwoKeyCache<Integer, String, Spannable> spannableCache = new TwoKeyCache<>(CollectionUtils.hashCapacity(512));

    public static Parcelable getForegroundSpan(final int color) {
        Parcelable cached = (Parcelable) foregroundSpanCache.get(color);
        if (null != cached) {
            return cached;
        }
        Parcelable span = new ForegroundColorSpan(color);
        Parcelable created = (Parcelable) foregroundSpanCache.putIfAbsent(color, span);
        // If another thread stored a span for this color first, that span is returned and the new
        // one dropped.
        return (null != created) ? created : span;
    }

    public static Spannable getSizedSpannable(final int bodyMessageSize, final String text) {
        final Spannable cached = spannableCache.get(bodyMessageSize, text);
        if (null != cached) {
            return cached;
        }
        final Spannable span = new SpannableString(text);
        // A size of 0 or less yields the plain text with no size span; for example size 14 with
        // "Hi" covers offsets 0 to 2 with a 14 dip span.
        if (bodyMessageSize > 0) {
            final Parcelable fontSpan = getAbsoluteSizeSpan(bodyMessageSize);
            span.setSpan(fontSpan, 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        // add to the cache
        final AtomicReference reference = new AtomicReference<>();
        ((java.util.Map) spannableCache.map).compute(bodyMessageSize, new PutIfAbsentFunction(spannableCache, text, (SpannableString) span, reference));
        reference.get();
        return span;
    }

    private static Parcelable getAbsoluteSizeSpan(final int size) {
        Parcelable cached = (Parcelable) absoluteSizeSpanCache.get(size);
        if (null != cached) {
            return cached;
        }
        // The true argument makes the size a dip value, scaled by screen density.
        Parcelable span = new AbsoluteSizeSpan(size, true);
        Parcelable created = (Parcelable) absoluteSizeSpanCache.putIfAbsent(size, span);
        return (null != created) ? created : span;
    }
}
