/*
 * Main activity that locks to portrait and applies the app locale, once from attachBaseContext and
 * again in onCreate. It hosts a ViewManager that clears fragments left over from an earlier
 * instance, then opens the splash screen. It listens to the dispatcher taken in its constructor
 * from onCreate until onDestroy. The tab and main screens get request(true) on restart and
 * requestCached(true) on stop.
 */
package app.activity.base;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import app.config2.Analytics;
import app.dialog.ManagedDialogFragment;
import app.logging.Logger2;
import app.logging.LoggerFactory;
import app.order.api.Request;
import app.order.api.Screen;
import app.component.AppRegistry;
import app.screens.SplashScreen;
import app.state.Header.ScreenSlot;
import k0.thread.ListUtils;
import app.types.BaseRenderer;
import app.view.manager.ViewManager;

public class MainActivity
        extends BaseActivity implements app.events.Request.Listener {
    public static final Logger2 LOG2 = LoggerFactory.get(MainActivity.class);

    public FrameLayout container;

    /**
     * Created in onCreate. findScreen and createDualPane use it, so neither works before then.
     */
    public ViewManager navigator;

    @Override
    public final Screen findScreen(final ScreenSlot slot) {
        return navigator.findByType(slot);
    }

    @Override
    public final Screen createDualPane(final Screen.Named first, final Screen.Named second, final Request request) {
        Screen screen = navigator.openView(first, second, request);
        return screen;
    }

    public MainActivity() {
        // Taken at construction, so BaseActivity.onNewIntent and the listener registration in
        // onCreate both have a dispatcher.
        controller = AppRegistry.components.dispatcher.get();
    }

    public final void configureLocale(final Context base) {
        final Resources resources = base.getResources();
        try {
            final String localeAll = "en,zh-rCN,zh-rTW";
            final String[] locales = localeAll.split(",");
            // The string has three entries, so locale is null here and applyLocale keeps the
            // configuration's current locale. Only a single-entry string would force that locale.
            final Locale locale = (locales.length <= 1) ? new Locale(localeAll) : null;

            applyLocale(resources, locale);

            resources.getConfiguration();
        }
        catch (Throwable e) {
            // Failures are logged with the current configuration and are never rethrown, so a
            // locale error does not stop startup.
            Analytics.logException(tag, "setup(config:" + resources.getConfiguration() + ")", e);
        }
    }

    @Override
    public final void attachBaseContext(final Context base) {
        // Runs before super, so getBaseContext() is still null and applyLocale goes through
        // applyOverrideConfiguration.
        configureLocale(base);
        super.attachBaseContext(base);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Any requested orientation other than portrait, including unspecified, is replaced with
        // portrait.
        final boolean orientationStuck = (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        if (orientationStuck) {
            super.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        // The content view takes focus, which hides the keyboard
        container = findViewById(android.R.id.content);
        // Clickable and focusable in touch mode, so the content view takes focus when tapped and
        // FocusListener then hides the keyboard.
        container.setClickable(true);
        container.setEnabled(true);
        container.setFocusable(true);
        container.setFocusableInTouchMode(true);
        container.setOnFocusChangeListener(new FocusListener(this));

        // Applied again now that a base context exists; this time it updates the live resources
        // instead.
        configureLocale(this);
        controller.addListener(this);

        navigator = new ViewManager(this);
        navigator.start();

        // Reset the fragments already held by the fragment manager
        final ViewManager manager = navigator;
        final ViewManager.FragmentTransactionHolder transaction = manager.new FragmentTransactionHolder();
        try {
            final List<Fragment> fragments = manager.host.z().c.f();
            // Nothing is committed when there are no fragments, and null entries are skipped.
            if (!ListUtils.isEmptyList(fragments)) {
                for (final Fragment fragment : fragments) {
                    if (fragment != null) transaction.ensureTransaction().e(fragment);
                }
                transaction.commit();
            }
        } catch (Throwable error) {
            // A failed reset is only logged, and startup carries on to the splash screen.
            Analytics.logException("view.manager", "reset()", error);
        }

        navigator.openView(null, SplashScreen.screenId, null);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Teardown reverses onCreate: dialogs are dismissed, the focus and dispatcher listeners
        // are removed, and the navigator is stopped with a zero timeout.
        ManagedDialogFragment.dismissAll(this);
        final View view = container;
        if (view != null) view.setOnFocusChangeListener(null);
        controller.removeListener(this);
        BaseRenderer.stop(navigator, 0L, TimeUnit.NANOSECONDS);
    }

    @Override
    public final void onRestart() {
        super.onRestart();

        // Each of the tab and main screens that exists gets request(true) when the activity comes
        // back from stopped.
        Screen tabScreen = findScreen(ScreenSlot.TAB);
        Screen mainScreen = findScreen(ScreenSlot.MAIN);
        if (tabScreen != null) tabScreen.request(true);
        if (mainScreen != null) mainScreen.request(true);
    }

    @Override
    public final void onStop() {
        super.onStop();

        Screen tabScreen = findScreen(ScreenSlot.TAB);
        Screen mainScreen = findScreen(ScreenSlot.MAIN);
        if (tabScreen != null) tabScreen.requestCached(true);
        if (mainScreen != null) mainScreen.requestCached(true);
    }

    /**
     * Dispatcher events are received and ignored.
     */
    @Override
    public final void onChanged(final app.events.Request event) {}
}
