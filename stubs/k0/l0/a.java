// Stand-in for androidx.core.view.AccessibilityDelegateCompat (obfuscated k0.l0.a); bridge is what a view installs.
package k0.l0;

import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;

public class a {
    /** the platform's default delegate */
    public final View.AccessibilityDelegate a_4 = new View.AccessibilityDelegate();
    /**
     * Only these two callbacks reach the subclass here; the AndroidX bridge also forwards the
     * other delegate calls, such as actions.
     */
    public final View.AccessibilityDelegate bridge = new View.AccessibilityDelegate() {
        @Override
        public void onInitializeAccessibilityEvent(View host, AccessibilityEvent event) {
            c(host, event);
        }

        @Override
        public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfo info) {
            d(host, new k0.m0.e(info));
        }
    };

    /** onInitializeAccessibilityEvent */
    public void c(View host, AccessibilityEvent event) {
        a_4.onInitializeAccessibilityEvent(host, event);
    }

    /** onInitializeAccessibilityNodeInfo */
    public void d(View host, k0.m0.e info) {
        a_4.onInitializeAccessibilityNodeInfo(host, info.a);
    }
}
