/*
 * Runs one of nine deferred actions against the single target stored with it, picked by the
 * integer type fixed at construction. Each branch casts target to the class it needs, so a type
 * and target that do not match fail with ClassCastException only when run is called. No branch
 * shares state with another, and any type outside 0 to 8 finishes the target activity's task.
 */
package app.backpress;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.os.Build;
import android.os.LocaleList;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupWindow;

import androidx.activity.ComponentActivity;
import androidx.appcompat.widget.Toolbar;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;

import app.config2.Analytics;
import app.data.ComponentBase;
import ui.fragment.ControllerFragment;
import app.dialog.ManagedDialogFragment;
import app.order.ui.NumberInputView;
import app.dialog2.LoadingDialog;
import app.popup.Tooltip;

public final class ActionRunnable implements Runnable {
    @Override
    public final void run() {
        int i = this.type;
        Object obj = this.target;
        switch (i) {
            case 0: {
                ComponentActivity.e executor = (ComponentActivity.e) obj;
                // Runs the stored runnable and then clears it, so a second run finds null and does
                // nothing; if the runnable throws, the field is left set.
                Runnable runnable = executor.b;
                if (runnable != null) {
                    runnable.run();
                    executor.b = null;
                    return;
                }
                return;
            }
            case 1: {
                k0.e1.e violation = (k0.e1.e) obj;
                k0.e1.b strictMode = k0.e1.b.a_4;
                // Rethrows the stored violation on whichever thread runs this; a null target fails
                // here first with a NullPointerException naming the parameter.
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(violation, "$violation");
                throw violation;
            }
            case 2: {
                Context context = (Context) obj;
                int sdkInt = Build.VERSION.SDK_INT;
                if (sdkInt >= 33) {
                    k0.g.h.c delegateHolder = k0.g.h.a_4;
                    ComponentName componentName = new ComponentName(context, "androidx.appcompat.app.AppLocalesMetadataHolderService");
                    // 1 is COMPONENT_ENABLED_STATE_ENABLED, so the locale work runs only while the
                    // holder service component is not yet enabled; enabling it at the end makes
                    // later runs skip straight to setting the flag.
                    if (context.getPackageManager().getComponentEnabledSetting(componentName) != 1) {
                        k0.h0.e locales;
                        if (sdkInt >= 33) {
                            // 取第一个仍存活且带有 Context 的 delegate 的 locale 服务
                            Object localeManager = null;
                            Iterator<WeakReference<k0.g.h>> it = k0.g.h.g.iterator();
                            while (true) {
                                k0.p.h.a arrayIterator = (k0.p.h.a) it;
                                if (!arrayIterator.hasNext()) {
                                    break;
                                }
                                k0.g.h delegate = (k0.g.h) ((WeakReference) arrayIterator.next()).get();
                                if (delegate != null) {
                                    Context context2 = delegate.e();
                                    if (context2 != null) {
                                        localeManager = context2.getSystemService("locale");
                                        break;
                                    }
                                }
                            }
                            if (localeManager != null) {
                                LocaleList localeList = k0.g.h.b.a(localeManager);
                                locales = new k0.h0.e(new k0.h0.h(localeList));
                            } else {
                                locales = k0.h0.e.b_3;
                            }
                        } else {
                            locales = k0.g.h.c_3;
                            if (locales == null) {
                                locales = k0.h0.e.b_3;
                            }
                        }
                        // Tags from k0.a0.l.b go to the locale service only when no application
                        // locales are set, so locales already present are left as they are.
                        if (locales.a_4.isEmpty()) {
                            String tags = k0.a0.l.b(context);
                            Object systemService = context.getSystemService("locale");
                            if (systemService != null) {
                                k0.g.h.b.b(systemService, k0.g.h.a.a(tags));
                            }
                        }
                        // The flag argument 1 is DONT_KILL_APP, so enabling the component does not
                        // stop the running process.
                        context.getPackageManager().setComponentEnabledSetting(componentName, 1, 1);
                    }
                }
                // Set on every run, including below API 33 and when the component was already
                // enabled.
                k0.g.h.f_3 = true;
                return;
            }
            case 3: {
                Analytics analytics = (Analytics) obj;
                String version = Analytics.appVersion;
                // getClass only forces a NullPointerException for a null target; the flush itself
                // is static.
                analytics.getClass();
                Analytics.flushStats();
                return;
            }
            case 4: {
                ControllerFragment controllerFragment = (ComponentBase) obj;
                org.slf4j.Logger logger = ComponentBase.LOG;
                ManagedDialogFragment.dismissAll(controllerFragment.activity);
                return;
            }
            case 5: {
                Toolbar toolbar = (Toolbar) obj;
                ArrayList<MenuItem> arrayList = toolbar.H;
                // Removes the items the previous run added, whose list is kept in H, so re-adding
                // them does not duplicate entries.
                for (int i5 = 0; i5 < arrayList.size(); i5++) {
                    MenuItem menuItem = arrayList.get(i5);
                    toolbar.o().removeItem(menuItem.getItemId());
                }
                androidx.appcompat.view.menu.f menu = toolbar.o();
                ArrayList<MenuItem> before = toolbar.l();
                k0.l0.m menuHost = toolbar.G;
                Context context3 = toolbar.getContext();
                k0.k.f inflater = new k0.k.f(context3);
                Iterator<k0.l0.o> it2 = menuHost.b.iterator();
                while (it2.hasNext()) {
                    it2.next().c(menu, inflater);
                }
                ArrayList<MenuItem> after = toolbar.l();
                // Keeps only the new items: 3 before and 2 added by providers give 5 after, and
                // removeAll leaves the 2 that the next run will remove.
                after.removeAll(before);
                toolbar.H = after;
                return;
            }
            case 6: {
                ((LoadingDialog) obj).tokenCounter.incrementAndGet();
                return;
            }
            case 7: {
                Tooltip tooltip = (Tooltip) obj;
                PopupWindow popupWindow = tooltip.popup;
                View view = tooltip.anchor;
                // Nothing is shown if the anchor is detached or hidden by the time this runs.
                if (view.isShown()) {
                    popupWindow.setClippingEnabled(true);
                    // A spec of 0 is UNSPECIFIED, letting the content take its natural size, which
                    // must be measured before its width and height are read.
                    tooltip.container.measure(0, 0);
                    // The x offset puts the popup's centre at the anchor's left edge; with arrowUp
                    // it is lifted above the anchor, so width 200, height 80 and anchor height 40
                    // give offsets -100 and -120.
                    popupWindow.showAsDropDown(view, -tooltip.container.getMeasuredWidth() / 2, (tooltip.arrowUp ? -tooltip.container.getMeasuredHeight() - view.getHeight() : 0));
                    return;
                }
                return;
            }
            case 8: {
                NumberInputView numberInputView = (NumberInputView) obj;
                // 8194 is TYPE_CLASS_NUMBER with TYPE_NUMBER_FLAG_DECIMAL and 2 is plain
                // TYPE_CLASS_NUMBER: 2 decimal places allow a decimal point, 0 allows digits only.
                numberInputView.editText.setInputType((numberInputView.decimalPlaces > 0 ? 1 : 0) != 0 ? 8194 : 2);
                return;
            }
            default:
                ((Activity) obj).finishAffinity();
                return;
        }
    }

    /**
     * Always takes the violation branch; the string argument is not kept.
     */
    public ActionRunnable(String str, k0.e1.e violation) {
        this.type = 1;
        this.target = violation;
    }

    /**
     * i selects the branch of run, and obj must be of the class that branch casts to.
     */
    public ActionRunnable(Object obj, int i) {
        this.type = i;
        this.target = obj;
    }

    public final Object target;
    public final int type;
}
