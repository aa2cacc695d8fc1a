/*
 * Wraps an arbitrary View in a RelativeLayout so it can serve as a k0.ef.a. A wrapped view that
 * itself implements k0.ef.a becomes parentComponent, and most callbacks forward to it unless it is
 * missing or this same object, then doing nothing or returning a default. Opposite kinds on the
 * two sides flip the view at construction and shift states in i().
 */
package ui.refresh;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import k0.df.h;
import k0.ef.d;
import k0.ef.e;
import k0.ff.c;

public abstract class RefreshComponent extends RelativeLayout implements k0.ef.a {

    /**
     * Null only after the attribute constructor; d() then returns this.
     */
    public View wrappedView;
    public k0.ef.a parentComponent;
    public c spinnerStyle;

    public RefreshComponent(View wrappedView) {
        super(wrappedView.getContext(), null, 0);
        this.wrappedView = wrappedView;
        this.parentComponent = wrappedView instanceof k0.ef.a ? (k0.ef.a)wrappedView : null;
        // Flip the wrapped view vertically when it is of the opposite kind to this component.
        if(!(this instanceof k0.ef.b) || !(this.parentComponent instanceof k0.ef.c) || this.parentComponent.k() != c.g) {
            // Reached only when the first pairing fails; covers the reverse pairing, a k0.ef.c
            // wrapping a k0.ef.b whose k() is c.g.
            if(this instanceof k0.ef.c && this.parentComponent instanceof k0.ef.b && this.parentComponent.k() == c.g) {
                this.parentComponent.d().setScaleY(-1f);
            }
            return;
        }
        this.parentComponent.d().setScaleY(-1f);
    }

    /**
     * Leaves wrappedView and parentComponent null, so forwarding methods do nothing and k() falls
     * through to c.d unless spinnerStyle is set first.
     */
    public RefreshComponent(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @SuppressLint("RestrictedApi")
    public boolean a(boolean z) {
        return this.parentComponent instanceof k0.ef.b && ((k0.ef.b)this.parentComponent).a(z);
    }

    @Override
    public final View d() {
        View view = this.wrappedView;
        return view == null ? this : view;
    }

    @Override
    public final c k() {
        // Resolution order: cached value, then a distinct parent's answer, which is not cached,
        // then h.c layout params, then height, then c.d.
        if(this.spinnerStyle != null) {
            return this.spinnerStyle;
        }
        if(this.parentComponent != null && this.parentComponent != this) {
            return this.parentComponent.k();
        }
        View view = this.wrappedView;
        if(view != null) {
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            if(layoutParams instanceof h.c) {
                // Cached even when null, but a null value falls through to the height test.
                this.spinnerStyle = ((h.c)layoutParams).b;
                if(this.spinnerStyle != null) {
                    return this.spinnerStyle;
                }
            }
            if(layoutParams != null) {
                // For zero or MATCH_PARENT height, picks the first of c.h[0..4] whose c flag is
                // true; with only c.h[2].c true that is c.h[2]. Other heights skip straight to
                // c.d.
                if(layoutParams.height == 0 || layoutParams.height == ViewGroup.LayoutParams.MATCH_PARENT) {
                    for(int i = 0; i < 5; ++i) {
                        if(c.h[i].c) {
                            this.spinnerStyle = c.h[i];
                            return this.spinnerStyle;
                        }
                    }
                }
            }
        }
        this.spinnerStyle = c.d;
        return this.spinnerStyle;
    }

    @Override
    public void e(int... colors) {
        if(this.parentComponent != null && this.parentComponent != this) {
            this.parentComponent.e(colors);
        }
    }

    @Override
    public final boolean l() {
        return this.parentComponent != null && this.parentComponent != this && this.parentComponent.l();
    }

    @Override
    public final boolean equals(Object obj) {
        if(!super.equals(obj)) {
            // Otherwise equal when obj is a k0.ef.a whose d() is the very view this one's d()
            // returns, so two wrappers of one view compare equal.
            return obj instanceof k0.ef.a && (this.wrappedView == null ? this : this.wrappedView) == ((k0.ef.a)obj).d();
        }
        return true;
    }

    @Override
    public void g(e refreshLayout, int height, int extendHeight) {
        if(this.parentComponent != null && this.parentComponent != this) {
            this.parentComponent.g(refreshLayout, height, extendHeight);
        }
    }

    @Override
    public int n(e refreshLayout, boolean success) {
        return this.parentComponent == null || this.parentComponent == this ? 0 : this.parentComponent.n(refreshLayout, success);
    }

    @Override
    public void o(d kernel, int height, int maxDragHeight) {
        if(this.parentComponent != null && this.parentComponent != this) {
            this.parentComponent.o(kernel, height, maxDragHeight);
            return;
        }
        View view = this.wrappedView;
        if(view != null) {
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            if(layoutParams instanceof h.c) {
                // Only reached without a distinct parent; passes this and the params' a value to
                // kernel, which must be an h.d or the cast throws ClassCastException.
                int index = ((h.c)layoutParams).a;
                ((h.d)kernel).c(this, index);
            }
        }
    }

    @Override
    public final void f(int pullOffPixels, float pullOffPercent, int pullOffPixelOnStart) {
        if(this.parentComponent != null && this.parentComponent != this) {
            this.parentComponent.f(pullOffPixels, pullOffPercent, pullOffPixelOnStart);
        }
    }

    @Override
    public void m(e refreshLayout, int height, int extendHeight) {
        if(this.parentComponent != null && this.parentComponent != this) {
            this.parentComponent.m(refreshLayout, height, extendHeight);
        }
    }

    @Override
    public void i(h refreshLayout, k0.ff.b oldState, k0.ff.b newState) {
        if(this.parentComponent != null && this.parentComponent != this) {
            // Shift the states by one position when this component and the wrapped one are of opposite kinds.
            if(this instanceof k0.ef.b && this.parentComponent instanceof k0.ef.c) {
                // For a k0.ef.b over a k0.ef.c, a state with b set and c clear is replaced by the
                // one declared just before it in k0.ff.b; a state at ordinal 4 becomes ordinal 3.
                if(oldState.b && oldState.b && !oldState.c) {
                    oldState = k0.ff.b.values()[oldState.ordinal() - 1];
                }
                if(newState.b && newState.b && !newState.c) {
                    newState = k0.ff.b.values()[newState.ordinal() - 1];
                }
            }
            else if(this instanceof k0.ef.c && this.parentComponent instanceof k0.ef.b) {
                // The reverse pairing tests a instead and moves to the next declared state, so
                // ordinal 4 becomes 5; the shifted ordinal must lie within values() or indexing
                // throws.
                if(oldState.a && oldState.a && !oldState.c) {
                    oldState = k0.ff.b.values()[oldState.ordinal() + 1];
                }
                if(newState.a && newState.a && !newState.c) {
                    newState = k0.ff.b.values()[newState.ordinal() + 1];
                }
            }
            this.parentComponent.i(refreshLayout, oldState, newState);
        }
    }

    @Override
    public final void j(boolean isDragging, float offset, int offsetPixels, int headHeight, int maxDragHeight) {
        if(this.parentComponent != null && this.parentComponent != this) {
            this.parentComponent.j(isDragging, offset, offsetPixels, headHeight, maxDragHeight);
        }
    }

    public <T extends View> T findViewOf(int id) {
        return this.findViewById(id);
    }
}
