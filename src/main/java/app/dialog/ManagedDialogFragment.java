/*
 * Base dialog fragment that keeps every instance it has shown in the static activeDialogs set and
 * sets up its window from overridable hooks. show finds a fragment manager, either cached or taken
 * from parentHost. showFragment adds this fragment through that manager, marks it visible and
 * registers it, and onDismiss undoes both. dismissAll hides every registered dialog, or only those
 * of one activity. l0 applies cancelability, padding, width and gravity to the window. The resumed
 * flag is set by d0 and cleared by onReady, and it decides whether hide calls t0.
 */
package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.i;

import com.aysonsoftware.trader.ats.R;

import java.util.HashSet;
import java.util.Iterator;

import app.config2.Analytics;
import androidx.fragment.app.DialogFragment;
import ui.fragment.ControllerFragment;
import app.presenter.DialogPresenter;
import app.logging.Logger2;
import app.logging.LoggerFactory;

public class ManagedDialogFragment extends DialogFragment {
	public volatile boolean visible, resumed;
	public static final Logger2 LOG = LoggerFactory.forClass(ManagedDialogFragment.class);
	public volatile DialogPresenter presenter;
	// host
	public ControllerFragment parentHost;
	public i fragmentManager;
	// managed dialogs
	public static final HashSet<ManagedDialogFragment> activeDialogs = new HashSet<ManagedDialogFragment>();

	public ManagedDialogFragment() {
		super();
	}

	@Override
	public void a0(Bundle savedInstanceState) {
		super.a0(savedInstanceState);
		this.p0_2 = 1;
		this.q0 = R.style.gf;
		if (savedInstanceState != null) {savedInstanceState.getBoolean("_recreated", false);}
	}

	@Override
	public void d0() {super.d0();
		// While this is true, hide does not call t0, until onReady clears it again.
		resumed = true;
	}

	/**
	 * A null activity matches every dialog. Otherwise only dialogs whose K() returns that same
	 * activity are hidden.
	 */
	public static final void dismissAll(Activity a) {
		Iterator<ManagedDialogFragment> i = activeDialogs.iterator();
		while (i.hasNext()) {ManagedDialogFragment d = i.next();
			// remove only dialogs from activity if provided
			if (a == null || a == d.K()) {
				// The entry is removed through the iterator first. The later activeDialogs.remove
				// in onDismiss then finds nothing and leaves the set unchanged, so the running
				// iteration stays valid even if hide reaches onDismiss at once.
				try {i.remove();}
				finally {d.hide();}
			}
		}
	}

	@Override
	public final void j0() {
		// A failure in super.j0 does not propagate. The dialog is hidden, ignoring any error from
		// that, and the exception is logged together with z.
		try {super.j0();}
		catch (Throwable t) {
			try {hide();} catch (Throwable ig) {}
			Analytics.logException("AbstractDialogEx", "onStart("+z+")", t);
		}
	}

	@Override 
	public final void i0(Bundle outState) {
		super.i0(outState);
		// a0 reads this key back from savedInstanceState.
		outState.putBoolean("_recreated", true);
	}
	
	public int getGravity() {return Gravity.CENTER;}
	
	public int getYOffset() {return 0;}
	
	public int getPadding() {
		return P().getDimensionPixelOffset(R.dimen.ax);
	}
	
	public void onShow() {}
	
	public <T> T getCustomView() {return null;}
	
	/**
	 * Does nothing for a null manager. It returns early when T() is true, U() is false and the
	 * root view H is attached and visible. It adds the fragment only when T(), f.N() and f.J are
	 * all false. An IllegalStateException is swallowed, and if it comes before the last two steps,
	 * visible and activeDialogs stay unchanged.
	 */
	public final void showFragment(i f, String tag) {if (f != null) {try{if (T() && !U()) {View v = H;
					if (v != null && v.getWindowToken() != null && v.getVisibility() == View.VISIBLE) {return;}}
				if (!T() && !f.N() && !f.J) {this.y0 = false;this.z0 = true;androidx.fragment.app.a t = new androidx.fragment.app.a(f);
					t.o = true;t.c(0, this, tag, 1);
					t.i(false, true);
					visible = true;
					activeDialogs.add(this);
				}}
			catch (IllegalStateException t) {LOG.getClass();}}
	}
	
	public boolean isCancelable() {
		return true;
	}
	
	/**
	 * The manager from parentHost.L() is cached for later calls. With neither a cached manager nor
	 * a parentHost, showFragment receives null and returns.
	 */
	public final void show(String tag) {if (fragmentManager != null) {showFragment(fragmentManager, tag);}
		else {if (parentHost != null) {fragmentManager = parentHost.L();}
			showFragment(fragmentManager, tag);
		}
	}

	@Override
	public void onDismiss(DialogInterface d) {visible = false;
		activeDialogs.remove(this);
		super.onDismiss(d);
	}
	
	/**
	 * Clearing resumed lets hide call t0 again, and onShow follows only if getCustomView returns
	 * non-null.
	 */
	public final void onReady() {resumed = false;
		if (getCustomView() != null) {onShow();}
	}
	
	@Override 
	public void l0(View view, Bundle val) {
		// customize the dialog
		boolean cancelable = isCancelable();
		// isCancelable returns true by default, so both back-press cancelling and outside-touch
		// cancelling are on unless a subclass overrides it.
		this.r0 = cancelable;
		Dialog d = w0;
		if (d != null) {d.setCancelable(cancelable);}
		d = w0;
		if (d != null) {d.setCanceledOnTouchOutside(cancelable);}
		Window wn = w0.getWindow();
		// apply customized padding
		int padding = getPadding();
		// With the ax padding above zero, the window gets that padding on all four sides, width -1
		// (MATCH_PARENT), wrap-content height and the gravity from getGravity. A padding of zero
		// skips all of this.
		if (padding > 0 && wn != null) {wn.getDecorView().setPadding(padding, padding, padding, padding);
			WindowManager.LayoutParams params = wn.getAttributes();
			params.gravity = getGravity();
			params.width = -1;
			params.height = WindowManager.LayoutParams.WRAP_CONTENT;
			wn.setAttributes(params);
		}
		// apply custom gravity and vertical offset
		if (getGravity() != Gravity.CENTER && wn != null) {WindowManager.LayoutParams lp = wn.getAttributes();
			// Runs only for a non-centre gravity. For example, a subclass returning Gravity.BOTTOM
			// with a y offset of 40 gets gravity BOTTOM and y 40, while the defaults (CENTER, 0)
			// skip this step.
			lp.gravity = getGravity();
			lp.y = getYOffset();
			wn.setAttributes(lp);
		}
	}
	
	/**
	 * visible is always cleared, but t0(true, false) is called only while resumed is false.
	 * resumed starts false, is cleared again by onReady and is set by d0.
	 */
	public void hide() {visible = false;
	if (!resumed) {t0(true, false);}}
}
