/*
 * Runs one of seven deferred calls on its stored target, picked by the type fixed at construction.
 * Each branch casts the target to the class it needs, and any type outside 0 to 5 calls b on a
 * k0.yd.b.
 */
package app.backpress;

import java.util.ArrayList;

import app.http.dispatch.HttpImporterBase;
import app.pricing.chart.TradeFragment;
import k0.m.z0;

public final class ProxyRunnable implements Runnable {
    @Override
    public final void run() {
        int i = this.type;
        Object obj = this.target;
        switch (i) {
            case 0: {
                androidx.activity.ComponentActivity.dispatchBack((androidx.activity.ComponentActivity) obj);
                return;
            }
            case 1: {
                HttpImporterBase httpImporterBase = (HttpImporterBase) obj;
                httpImporterBase.expireRequests(false);
                return;
            }
            case 2: {
                k0.d1.v.b((ArrayList) obj, 4);
                return;
            }
            case 3: {
                androidx.lifecycle.i owner = (androidx.lifecycle.i) obj;
                androidx.lifecycle.g registry = owner.f;
                androidx.lifecycle.i.b state = androidx.lifecycle.i.i_3;
                // ON_PAUSE is sent only when b is 0, and that branch sets c; ON_STOP needs both
                // a_4 at 0 and c set, so a stop follows a recorded pause.
                if (owner.b == 0) {
                    owner.c = true;
                    registry.e(androidx.lifecycle.d.a.ON_PAUSE);
                }
                if (owner.a_4 == 0 && owner.c) {
                    registry.e(androidx.lifecycle.d.a.ON_STOP);
                    owner.d_3 = true;
                    return;
                }
                return;
            }
            case 4: {
                ((z0) obj).c(false);
                return;
            }
            case 5: {
                ((TradeFragment) obj).scrollView.scrollTo(0, 0);
                return;
            }
            default: {
                ((k0.yd.b) obj).b();
                return;
            }
        }
    }

    /**
     * type selects the branch of run; target must be of the class that branch casts to.
     */
    public ProxyRunnable(Object target, int i) {
        this.type = i;
        this.target = target;
    }

    public final Object target;
    public final int type;
}
