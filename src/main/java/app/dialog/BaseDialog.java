package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;

import java.lang.reflect.Field;

import app.activity.base.BaseActivity;
import app.config2.Analytics;
import app.navigation.NavigationStep;
import k0.task.ActionRunnable;
import k0.task.ViewActionRunnable;
import app.ui.util.ActivityUtils;
import k0.thread.ExceptionUtils;
import k0.thread.StringUtils;
import app.logging.Logger2;
import app.logging.LoggerFactory;

/**
 * Dialog whose visibility is tracked in its own showing flag, which isShowing reports instead of
 * the framework state. Show and dismiss go through the static helpers, which skip a finished or
 * destroyed owner.
 */
public abstract class BaseDialog extends Dialog {
	public volatile boolean showing = false;

	/** Activity the dialog belongs to. */
	public final BaseActivity context;
	public final Logger2 logger;

	public BaseDialog(BaseActivity context, int theme) {
		super(context, theme);
		this.context = context;
		this.logger = LoggerFactory.forTag(getClass().getSimpleName());
	}

	/**
	 * Safely shows the dialog if the owner activity is still alive.
	 * Calls {@link #onBeforeShow()} and displays it.
	 */
	public static void showSafely(BaseDialog d, Activity owner, Runnable r) {try {if (d.showing || ActivityUtils.isFinishedOrDestroyed(owner)) {return;}
		// Reached only after the guard above, so repeated calls while showing are no-ops and a
		// dead owner is never shown on.
		d.onBeforeShow();
		d.superShow();
		// Set only after the framework show returns, so a throwing show leaves the flag false.
		d.showing = true;
		if (r != null) {r.run();}}
		catch (Throwable e) {
			// On failure, the hierarchy is searched for a field named mShowing and set to false by
			// reflection. Any failure of that lookup is swallowed, so the UI-thread retry and the
			// error log always run.
			String name = d.getClass().getSimpleName();
			// reset the framework's mShowing flag
			try {Boolean shown = Boolean.FALSE;
				Field field = null;
				search:
				for (Class<?> clazz = d.getClass(); clazz != null; clazz = clazz.getSuperclass()) {for (Field f : clazz.getDeclaredFields()) {if (StringUtils.equalsNullSafe(f.getName(), "mShowing")) {f.setAccessible(true);
							field = f;
							break search;}}}
				field.setAccessible(true);
				field.set(d, shown);}
			catch (Throwable t) {}
			d.postShowOnUi(owner, null);
			Analytics.logError("dialog", "show: "+name+","+ExceptionUtils.rootMessage(e));
		}
	}

	/**
	 * Safely dismisses the dialog if the owner activity is still alive.
	 */
	public static void dismissSafely(BaseDialog d, Activity owner, Runnable r) {
		// Does not check showing, so onHide runs even for a dialog that was never shown. With a
		// dead owner nothing runs and showing keeps its value.
		try{if (ActivityUtils.isFinishedOrDestroyed(owner)) {return;}
			d.onHide();
			d.superDismiss();
			// Cleared only after the framework dismiss returns; if it throws, showing stays true
			// and the error is logged.
			d.showing = false;
			if (r != null) {r.run();}}
		catch (Throwable t) {Analytics.logError("dialog", "dismiss:"+d.getClass().getSimpleName()+","+ExceptionUtils.rootMessage(t));}
	}

	public final void postShowOnUi(Activity owner, Runnable event) {
		if (!ActivityUtils.isFinishedOrDestroyed(owner)) {
			owner.runOnUiThread(new ViewActionRunnable(this, owner, event));
		}
	}
	
	/**
	 * Override to perform actions before the dialog is shown.
	 */
	public void onBeforeShow() {}
	
	/**
	 * Performs actions before the dialog is dismissed.
	 */
	public abstract void onHide();

	/**
	 * Posts the given step to the UI thread if the activity is still alive.
	 */
	public final void postOnUi(BaseActivity activity, NavigationStep step) {
		if (!ActivityUtils.isFinishedOrDestroyed(activity)) {activity.runOnUiThread(new ActionRunnable(this, activity, step));}
	}

	/**
	 * Returns whether the dialog is currently showing.
	 */
	@Override 
	public final boolean isShowing() {return showing;}
	
	@Override
	public void onCreate(Bundle b) {super.onCreate(b);
		// The back key cannot cancel this dialog.
		setCancelable(false);}

	private void superShow() {
		super.show();
	}

	private void superDismiss() {
		super.dismiss();
	}
}
