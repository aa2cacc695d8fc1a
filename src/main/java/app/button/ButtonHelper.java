/*
 * Builds and maintains the background drawable stack of a MaterialButton from the shape model,
 * tint, stroke, ripple colour and insets held in public fields. updateBackground creates two shape
 * layers, wraps them with the insets, adds backgroundDrawable and hands the result to the button
 * through g, keeping the outer drawable in layerDrawable. getMaterialLayer and getShapeLayer dig
 * single layers back out of layerDrawable, so they return null until updateBackground has run.
 * setShapeAppearance either rebuilds everything or pushes the new shape model into the existing
 * layers.
 */
package app.button;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.RippleDrawable;
import android.os.Build;
import android.view.View;

import com.aysonsoftware.trader.ats.R;
import com.google.android.material.button.MaterialButton;

import java.util.WeakHashMap;

import k0.ic.b;
import k0.kc.g;
import k0.kc.k;
import k0.kc.o;
import app.util.view.i0;
import app.util.view.r0;

public final class ButtonHelper {
    /**
     * True on API 22 and below, where setShapeAppearance rebuilds the whole background instead of
     * updating layers in place.
     */
    public static final boolean legacyApi = Build.VERSION.SDK_INT <= 22;
    /**
     * Selects the layout in updateBackground: true wraps the two shape layers in an InsetDrawable
     * under a RippleDrawable with backgroundDrawable as mask; false stacks all three in one
     * LayerDrawable inside an InsetDrawable.
     */
    public static final boolean useLayerInset = true;

    public final MaterialButton button;
    public k shapeModel;
    /**
     * Outermost drawable from the last updateBackground: the RippleDrawable in one layout, the
     * inner LayerDrawable in the other; null before the first build.
     */
    public LayerDrawable layerDrawable;
    public boolean hasTint = false;
    public int insetTop;
    public int insetBottom;
    public int insetLeft;
    public int insetRight;

    public int strokeWidth;
    public ColorStateList rippleColor;
    public ColorStateList strokeColor;
    public ColorStateList tintList;
    public PorterDuff.Mode tintMode;
    public int cornerRadius;
    public boolean checkable;
    public Drawable backgroundDrawable;
    /**
     * When true, setShapeAppearance updates layers in place even on legacy API, so padding is
     * neither saved nor restored.
     */
    public boolean customPadding = false;

    public ButtonHelper(MaterialButton button, k shapeModel) {
        this.button = button;
        this.shapeModel = shapeModel;
    }

    public final o getShapeLayer() {
        // A RippleDrawable built from content and mask has two layers, so index 1 is the mask,
        // backgroundDrawable; the other layout stacks three layers and backgroundDrawable sits at
        // index 2.
        if (layerDrawable != null && layerDrawable.getNumberOfLayers() > 1) {
            if (layerDrawable.getNumberOfLayers() > 2) {
                return (o) layerDrawable.getDrawable(2);
            } else {
                return (o) layerDrawable.getDrawable(1);
            }
        } else {
            return null;
        }
    }

    public final g getMaterialLayer(boolean forStroke) {
        if (layerDrawable == null
                || layerDrawable.getNumberOfLayers() <= 0) {
            return null;
        }
        // Index 0 is the layer built as touchLayer and index 1 the one built as backgroundLayer,
        // in both layouts.
        int layerIndex = !forStroke ? 1 : 0;
        if (useLayerInset) {
            return (g) ((LayerDrawable)((InsetDrawable) layerDrawable.getDrawable(0)).getDrawable()).getDrawable(layerIndex);
        } else {
            return (g) layerDrawable.getDrawable(layerIndex);
        }
    }

    public final void setShapeAppearance(k shapeModel) {
        this.shapeModel = shapeModel;
        // Padding is read before updateBackground and set back after it, so replacing the
        // background leaves the button's padding unchanged.
        if (legacyApi && !customPadding) {
            WeakHashMap<View, r0> views = i0.a_4;
            int start = button.getPaddingStart();
            int top = button.getPaddingTop();
            int end = button.getPaddingEnd();
            int bottom = button.getPaddingBottom();
            updateBackground();
            button.setPaddingRelative(start, top, end, bottom);
        } else {
            // Each layer is null-checked, so before the first updateBackground only the field
            // changes.
            if (getMaterialLayer(false) != null) {
                getMaterialLayer(false).b(shapeModel);
            }

            if (getMaterialLayer(true) != null) {
                getMaterialLayer(true).b(shapeModel);
            }

            if (getShapeLayer() != null) {
                getShapeLayer().b(shapeModel);
            }

        }
    }

    public final void updateBackground() {
        g backgroundLayer = new g(shapeModel);
        backgroundLayer.j(button.getContext());
        k0.e0.a.a_2.h(backgroundLayer, tintList);
        if (tintMode != null) {
            k0.e0.a.a_2.i(backgroundLayer, tintMode);
        }
        // stroke width and colour are kept on the drawable's shared state
        backgroundLayer.a_4.j = (float) strokeWidth;
        backgroundLayer.invalidateSelf();
        g.b backgroundState = backgroundLayer.a_4;
        // Compared by reference: the colour is assigned and onStateChange called only when a
        // different list object is given, so repeating the same list skips the state refresh.
        if (backgroundState.d != strokeColor) {
            backgroundState.d = strokeColor;
            backgroundLayer.onStateChange(backgroundLayer.getState());
        }
        g touchLayer = new g(shapeModel);
        touchLayer.setTint(0);
        // The second layer gets a stroke coloured from attribute g9 only when hasTint is set;
        // otherwise both its stroke colour and its tint are 0.
        int touchStrokeColor = hasTint ? k0.zb.a.a(button, R.attr.g9) : 0;
        touchLayer.a_4.j = (float) strokeWidth;
        touchLayer.invalidateSelf();
        ColorStateList touchStrokeList = ColorStateList.valueOf(touchStrokeColor);
        g.b touchState = touchLayer.a_4;
        if (touchState.d != touchStrokeList) {
            touchState.d = touchStrokeList;
            touchLayer.onStateChange(touchLayer.getState());
        }
        if (useLayerInset) {
            k0.e0.a.a_2.g(
                    backgroundDrawable = new g(shapeModel),
                    -1
            );
            ColorStateList rippleStateList = b.a(rippleColor);
            Drawable backgroundContent = new InsetDrawable(
                    new LayerDrawable(new Drawable[] {
                            touchLayer,
                            backgroundLayer
                    }),
                    insetLeft,
                    insetTop,
                    insetRight,
                    insetBottom
            );
            RippleDrawable ripple = new RippleDrawable(
                    rippleStateList,
                    backgroundContent,
                    backgroundDrawable
            );
            // layerDrawable must be assigned before getMaterialLayer below, which reads the layers
            // from it.
            layerDrawable = ripple;
            button.g(ripple);
        } else {
            g rippleShape = new g(shapeModel);
            k0.ic.a.a_2 rippleState = new k0.ic.a.a_2();
            rippleState.a = rippleShape;
            rippleState.b = false;
            k0.e0.a.a_2.h(
                    backgroundDrawable = new k0.ic.a(rippleState),
                    b.a(rippleColor)
            );
            button.g(new InsetDrawable(
                    layerDrawable = new LayerDrawable(new Drawable[] {
                            touchLayer,
                            backgroundLayer,
                            backgroundDrawable
                    }),
                    insetLeft,
                    insetTop,
                    insetRight,
                    insetBottom
            ));
        }
        // Resolves to backgroundLayer of the stack just built, which receives cornerRadius.
        final g materialLayer = getMaterialLayer(false);
        if (materialLayer != null) {
            materialLayer.k(cornerRadius);
        }

    }
}
