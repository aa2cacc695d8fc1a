/*
 * WebView subclass whose draw and scroll-change overrides pass straight through to WebView. It
 * therefore behaves like a plain WebView built from a context, attributes and a default style
 * attribute.
 */
package app.web;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.webkit.WebView;

public final class CustomWebView extends WebView {
    public CustomWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    @Override public final void onScrollChanged(int l, int t, int oldL, int oldT) {
        super.onScrollChanged(l, t, oldL, oldT);
    }
}
