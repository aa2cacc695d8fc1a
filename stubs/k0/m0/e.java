// Stand-in for androidx.core.view.accessibility.AccessibilityNodeInfoCompat (obfuscated k0.m0.e).
package k0.m0;

import android.view.accessibility.AccessibilityNodeInfo;

public final class e {
    public final AccessibilityNodeInfo a;

    public e(AccessibilityNodeInfo info) {
        this.a = info;
    }
}
