// Stand-in for androidx.activity.ComponentActivity: back dispatch and the permission-result registry.
package androidx.activity;

import android.app.Activity;

public class ComponentActivity extends Activity implements app.backpress.OnBackPressedOwner {
    public static int r;
    /** the activity-result registry */
    public final androidx.activity.result.a j_2 = new androidx.activity.result.a(this);
    OnBackPressedDispatcher backDispatcher;

    /** ReportFullyDrawnExecutor */
    public final class e {
        public Runnable b;
    }

    public final OnBackPressedDispatcher getOnBackPressedDispatcher() {
        if (backDispatcher == null) backDispatcher = new OnBackPressedDispatcher(new app.backpress.ProxyRunnable(this, 0));
        return backDispatcher;
    }

    /** The dispatcher's fallback when no callback takes the back press: the platform's own back handling. */
    public static void dispatchBack(ComponentActivity activity) {
        activity.platformBack();
    }

    private void platformBack() {
        super.onBackPressed();
    }

    @Override
    public void onBackPressed() {
        getOnBackPressedDispatcher().b();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        j_2.dispatchResult(requestCode, grantResults);
    }
}
