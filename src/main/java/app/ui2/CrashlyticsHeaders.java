/*
 * Wraps a single object and adapts it to several unrelated interfaces; each interface method casts
 * the wrapped value to the type it expects, so an instance only works for the interfaces matching
 * what its constructor received. Two static helpers build Crashlytics request data: one sets
 * identification headers, skipping null values, and the other builds a parameter map. The largest
 * method recomputes a view's margins and a guard view from incoming window insets, may consume the
 * top inset, then hands the result to the view's own dispatch.
 */
package app.ui2;

import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.widget.FrameLayout;

import com.aysonsoftware.trader.ats.R;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

import app.util.view.i0;
import app.util.view.r0;
import app.util.view.v;
import app.util.view.v0;
import k0.m.c1;
import k0.ob.d6;
import k0.ob.f5;
import k0.ob.f7;
import k0.ob.p9;
import k0.ob.v9;

public final class CrashlyticsHeaders implements v, v9, f5, javax.inject.Provider, k0.u0.h {
    /**
     * Holds whatever the chosen constructor received: a URL string, a Function1, or any object; a
     * method whose cast does not match fails with ClassCastException.
     */
    public final Object wrapped;

    /**
     * The client type, client version and Accept headers are always set; app ID, device model, OS
     * build version, OS display version and installation ID are set only when non-null.
     */
    public static void addCrashlyticsHeaders(k0.kd.a request, k0.nd.g params) {
        String appId = params.a;
        if (appId != null) {
            request.c("X-CRASHLYTICS-GOOGLE-APP-ID", appId);
        }
        request.c("X-CRASHLYTICS-API-CLIENT-TYPE", "android");
        request.c("X-CRASHLYTICS-API-CLIENT-VERSION", "19.0.0");
        request.c("Accept", "application/json");
        String deviceModel = params.b;
        if (deviceModel != null) {
            request.c("X-CRASHLYTICS-DEVICE-MODEL", deviceModel);
        }
        String osBuildVersion = params.c;
        if (osBuildVersion != null) {
            request.c("X-CRASHLYTICS-OS-BUILD-VERSION", osBuildVersion);
        }
        String osDisplayVersion = params.d;
        if (osDisplayVersion != null) {
            request.c("X-CRASHLYTICS-OS-DISPLAY-VERSION", osDisplayVersion);
        }
        // Unlike the other values, this one comes from a call on params.e, so it is looked up
        // again each time headers are added.
        String installationId = ((k0.gd.c) params.e.c()).a;
        if (installationId != null) {
            request.c("X-CRASHLYTICS-INSTALLATION-ID", installationId);
        }
    }

    /**
     * build_version, display_version and source are always present, with source written as decimal
     * text (3 becomes "3"); instance is added only when params.f is neither null nor empty.
     */
    public static HashMap createReportParams(k0.nd.g params) {
        HashMap hashMap = new HashMap();
        hashMap.put("build_version", params.h);
        hashMap.put("display_version", params.g);
        hashMap.put("source", Integer.toString(params.i));
        String instance = params.f;
        if (!TextUtils.isEmpty(instance)) {
            hashMap.put("instance", instance);
        }
        return hashMap;
    }

    @Override
    public kotlinx.coroutines.flow.Flow a() {
        return ((k0.u0.p) this.wrapped).e;
    }

    @Override
    public void b(String name, int status, Throwable error, byte[] response, Map headers) {
        ((p9) this.wrapped).k(name, status, error, response, headers);
    }

    /**
     * A non-empty origin is rejected with IllegalStateException; otherwise the bundle is forwarded
     * as an "_err" event with origin "auto", stamped with the current wall-clock time.
     */
    @Override
    public void c(String origin, String name, Bundle bundle) {
        f7 analytics = (f7) this.wrapped;
        d6 service = analytics.a_4;
        if (!TextUtils.isEmpty(origin)) {
            service.getClass();
            throw new IllegalStateException("Unexpected call on client side");
        }
        service.n.getClass();
        analytics.y("auto", "_err", bundle, true, true, System.currentTimeMillis());
    }

    /**
     * A null URL is rejected before storing, so get() never returns null for instances built this
     * way.
     */
    public CrashlyticsHeaders(String url, k0.kd.b factory) {
        if (url == null) {
            throw new IllegalArgumentException("url must not be null.");
        }
        this.wrapped = url;
    }

    public CrashlyticsHeaders(Object obj) {
        this.wrapped = obj;
    }

    /**
     * Absorbs the insets' top, left and right into margins of the view in delegate.v, keeps the
     * guard view in delegate.D sized to that top margin, and consumes the top inset when a guard
     * exists and delegate.I is false.
     */
    @Override
    public v0 d(View view, v0 insets) {
        boolean layoutChanged;
        boolean guardVisible;
        int originalTop = insets.d();
        k0.g.i delegate = (k0.g.i) this.wrapped;
        Context context = delegate.k_2;
        int adjustedTop = insets.d();
        View actionModeView = delegate.v;
        int guardVisibility = 8;
        // Without that view or margin-aware layout params no margin is touched, and any existing
        // guard is hidden below.
        if (actionModeView == null || !(actionModeView.getLayoutParams() instanceof ViewGroup.MarginLayoutParams)) {
            layoutChanged = false;
            guardVisible = false;
        } else {
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) delegate.v.getLayoutParams();
            if (delegate.v.isShown()) {
                // The two Rects are allocated on the first shown pass and reused on later passes.
                if (delegate.r0 == null) {
                    delegate.r0 = new Rect();
                    delegate.s0 = new Rect();
                }
                Rect rect = delegate.r0;
                Rect localInsets = delegate.s0;
                // rect starts as the insets' left, top, right and bottom; the compute call below
                // may rewrite it in place before its values become margins.
                rect.set(insets.b(), insets.d(), insets.c(), insets.a());
                ViewGroup subDecor = delegate.B;
                if (Build.VERSION.SDK_INT >= 29) {
                    // static call; the cast keeps the nested type apart from the field of the same name
                    ((c1.a) null).a(subDecor, rect, localInsets);
                } else {
                    // The reflective lookup runs at most once per process: c1.a records that it
                    // was tried, and c1.b stays null if the method is missing, which skips the
                    // call.
                    if (!c1.a) {
                        c1.a = true;
                        try {
                            Method declaredMethod = View.class.getDeclaredMethod("computeFitSystemWindows", Rect.class, Rect.class);
                            c1.b = declaredMethod;
                            if (!declaredMethod.isAccessible()) {
                                c1.b.setAccessible(true);
                            }
                        } catch (NoSuchMethodException ignored) {
                        }
                    }
                    Method method = c1.b;
                    if (method != null) {
                        try {
                            // Any failure while invoking is swallowed and the method continues
                            // with rect as it stands.
                            method.invoke(subDecor, rect, localInsets);
                        } catch (Exception ignored) {
                        }
                    }
                }
                int top = rect.top;
                int left = rect.left;
                int right = rect.right;
                ViewGroup contentRoot = delegate.B;
                WeakHashMap<View, r0> weakHashMap = i0.a_4;
                // These root insets give the guard its side margins; when none are available both
                // default to 0.
                v0 rootInsets = Build.VERSION.SDK_INT >= 23 ? ((i0.e) null).a(contentRoot) : i0.d.j(contentRoot);
                int rootLeft = rootInsets == null ? 0 : rootInsets.b();
                int rootRight = rootInsets == null ? 0 : rootInsets.c();
                boolean hasGuard = true;
                // layoutChanged records whether any margin moved, so setLayoutParams, which
                // requests a new layout, runs only when needed.
                if (marginLayoutParams.topMargin != top) {
                    marginLayoutParams.topMargin = top;
                    layoutChanged = true;
                } else {
                    layoutChanged = false;
                }
                if (marginLayoutParams.leftMargin != left) {
                    marginLayoutParams.leftMargin = left;
                    layoutChanged = true;
                }
                if (marginLayoutParams.rightMargin != right) {
                    marginLayoutParams.rightMargin = right;
                    layoutChanged = true;
                }
                // A guard is created only when the new top margin is positive and none exists yet;
                // an existing guard is resized only if its height or side margins differ, e.g.
                // height 0 becomes 63 when the top margin is 63.
                if (top <= 0 || delegate.D != null) {
                    View guard = delegate.D;
                    if (guard != null) {
                        ViewGroup.MarginLayoutParams guardParams = (ViewGroup.MarginLayoutParams) guard.getLayoutParams();
                        int guardHeight = guardParams.height;
                        int topMargin = marginLayoutParams.topMargin;
                        if (guardHeight != topMargin || guardParams.leftMargin != rootLeft || guardParams.rightMargin != rootRight) {
                            guardParams.height = topMargin;
                            guardParams.leftMargin = rootLeft;
                            guardParams.rightMargin = rootRight;
                            delegate.D.setLayoutParams(guardParams);
                        }
                    }
                } else {
                    // The new guard starts hidden and is appended to delegate.B at the top
                    // margin's height; the visibility step after this block shows it.
                    delegate.D = new View(context);
                    delegate.D.setVisibility(8);
                    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-1, marginLayoutParams.topMargin, 51);
                    layoutParams.leftMargin = rootLeft;
                    layoutParams.rightMargin = rootRight;
                    delegate.B.addView(delegate.D, -1, layoutParams);
                }
                View guardView = delegate.D;
                if (guardView == null) {
                    hasGuard = false;
                }
                // The colour is reapplied only while the guard is not visible: R.color.c when bit
                // 8192 of the window's system UI visibility is set, R.color.b otherwise.
                if (hasGuard && guardView.getVisibility() != 0) {
                    View coloredGuard = delegate.D;
                    coloredGuard.setBackgroundColor((coloredGuard.getWindowSystemUiVisibility() & 8192) != 0 ? k0.b0.a.b(context, R.color.c) : k0.b0.a.b(context, R.color.b));
                }
                // With a guard present and delegate.I false, the top inset is consumed, e.g. a top
                // of 63 becomes 0 for the dispatch below.
                if (!delegate.I && hasGuard) {
                    adjustedTop = 0;
                }
                guardVisible = hasGuard;
            } else {
                // A view that is not shown loses its top margin; its side margins are left as they
                // were.
                if (marginLayoutParams.topMargin != 0) {
                    marginLayoutParams.topMargin = 0;
                    guardVisible = false;
                    layoutChanged = true;
                } else {
                    guardVisible = false;
                    layoutChanged = false;
                }
            }
            if (layoutChanged) {
                delegate.v.setLayoutParams(marginLayoutParams);
            }
        }
        // This runs on every path: the guard is shown only when this pass kept one while the view
        // was shown, and hidden otherwise.
        View statusGuard = delegate.D;
        if (statusGuard != null) {
            if (guardVisible) {
                guardVisibility = 0;
            }
            statusGuard.setVisibility(guardVisibility);
        }
        // Insets are rebuilt only if the top changed, keeping left, right and bottom, e.g. (0, 63,
        // 0, 48) becomes (0, 0, 0, 48).
        if (originalTop != adjustedTop) {
            int insetLeft = insets.b();
            int insetRight = insets.c();
            int insetBottom = insets.a();
            v0.b builder = new v0.b(insets);
            builder.a.d(k0.d0.f.a(insetLeft, adjustedTop, insetRight, insetBottom));
            insets = builder.a.b();
        }
        WeakHashMap<View, r0> weakHashMap2 = i0.a_4;
        // When platform insets exist they pass through i0.c.b for this view, and are rewrapped
        // only when that returns something unequal; otherwise the insets from above are returned
        // as is.
        WindowInsets platformInsets = insets.f();
        if (platformInsets != null) {
            WindowInsets dispatched = i0.c.b(view, platformInsets);
            if (!dispatched.equals(platformInsets)) {
                insets = v0.g(dispatched, view);
            }
        }
        return insets;
    }

    @Override
    public Object e(kotlin.jvm.functions.Function2 transform, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        // The transform is wrapped in a k0.x0.b before being passed to the wrapped k0.u0.p.
        return ((k0.u0.p) this.wrapped).e(new k0.x0.b(transform, null), continuation);
    }

    @Override
    public Object get() {
        return this.wrapped;
    }

    /**
     * A null produceNewData fails at once with NullPointerException naming the parameter.
     */
    public CrashlyticsHeaders(kotlin.jvm.functions.Function1 produceNewData) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(produceNewData, "produceNewData");
        this.wrapped = produceNewData;
    }
}
