// Stand-in for androidx.fragment.app.DialogFragment: shows the fragment's view in a real android.app.Dialog.
package androidx.fragment.app;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

public class DialogFragment extends d implements DialogInterface.OnDismissListener {
    /** mStyle (1 = STYLE_NO_TITLE), mTheme, mCancelable */
    public int p0_2;
    public int q0;
    public boolean r0 = true;
    /** mDialog, mDismissed, mShownByMe */
    public Dialog w0;
    public boolean y0;
    public boolean z0;
    boolean viewDestroyed;

    @Override
    LayoutInflater layoutInflater(ViewGroup container) {
        // Always a plain Dialog here; the library obtains it from onCreateDialog, which a subclass
        // may override to supply its own dialog.
        w0 = new Dialog(mHost, q0);
        if (p0_2 == 1) w0.requestWindowFeature(Window.FEATURE_NO_TITLE);
        w0.setCancelable(r0);
        w0.setOnDismissListener(this);
        w0.setOwnerActivity(mHost);
        viewDestroyed = false;
        return LayoutInflater.from(w0.getContext());
    }

    @Override
    void placeView(View view, ViewGroup container) {
        w0.setContentView(view);
    }

    @Override
    void removeView() {
    }

    @Override
    public void j0() {
        super.j0();
        if (w0 != null) w0.show();
    }

    @Override
    public void onStop() {
        super.onStop();
        if (w0 != null) w0.hide();
    }

    @Override
    public void d0() {
        super.d0();
        if (w0 != null) {
            viewDestroyed = true;
            w0.setOnDismissListener(null);
            w0.dismiss();
            w0 = null;
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (!viewDestroyed) t0(true, true);
    }

    /** dismissInternal: closes the dialog and removes this fragment from its manager. */
    public final void t0(boolean allowStateLoss, boolean fromOnDismiss) {
        if (y0) return;
        y0 = true;
        z0 = false;
        if (w0 != null) {
            w0.setOnDismissListener(null);
            w0.dismiss();
        }
        if (t_2 != null) {
            a transaction = new a(t_2);
            transaction.o = true;
            transaction.e(this);
            transaction.i(allowStateLoss, true);
        }
    }
}
