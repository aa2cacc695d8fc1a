/*
 * Base activity that owns the app's message, update and loading dialogs, turns the back key into a
 * confirmation dialog, and offers helpers to open URLs, launch other apps and apply a locale.
 * onCreate builds the dialogs into uiHelper and registers a back callback that calls onKeyDown.
 * onStop and onDestroy dismiss those dialogs, and onDestroy also cancels every pending result.
 * Activity results reach their listeners through pendingResults, keyed by request code. Subclasses
 * supply the screen lookup used by onKeyDown and the controller that onNewIntent forwards to.
 */
package app.activity.base;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;

import com.aysonsoftware.trader.ats.R;

import java.util.concurrent.ConcurrentHashMap;

import java.util.Locale;
import java.util.concurrent.atomic.AtomicInteger;

import api.market.CallbackAdapter;
import androidx.appcompat.app.AppCompatActivity;
import app.backpress.OnBackPressedCallback;
import app.compat.ConfigCompat;
import app.compat.locale.LocaleHelper;
import android.os.LocaleList;
import app.compat.locale.LocaleSet;
import app.config2.Analytics;
import app.dialog.BaseDialog;
import app.dialog.DialogButtonHelper;
import app.dialog2.LoadingDialog;
import app.dialog2.MessageDialog;
import app.dialog2.UpdateDialog;
import app.events.Dispatcher;
import app.events.model.NewIntentEvent;
import app.logging.Logger2;
import app.logging.LoggerFactory;
import app.model6.UpdateInfo;
import app.order.api.Request;
import app.order.api.Screen;
import app.res.ResourceUtils;
import app.state.Refreshable;
import app.state.Header.ScreenSlot;
import k0.thread.StringUtils;
import app.ui.util.ActivityUtils;
import app.status.ErrorCode;
import app.concurrent.Promise;

public abstract class BaseActivity extends AppCompatActivity implements Refreshable

{
    public final static Logger2 LOG = LoggerFactory.get(BaseActivity.class);

    /**
     * Tag used for this class's analytics entries and for errorReporter.
     */
    public final String tag = "activity.main";
    public final Logger2 errorReporter = app.logging.LoggerFactory.create(tag);

    /**
     * Receives NewIntentEvent. It is null here until a subclass sets it, and onNewIntent does
     * nothing while it is null.
     */
    protected Dispatcher controller;

    public final AtomicInteger
            requestCodes = new AtomicInteger(1);

    /**
     * Listeners waiting for onActivityResult, keyed by request code. Each entry is removed once,
     * either when its result arrives or when the activity is destroyed.
     */
    public final ConcurrentHashMap <Integer, ActivityUtils.ResultListener>
            pendingResults = new ConcurrentHashMap<>();

    /**
     * Holds the dialogs and colors set up in onCreate; its dialog fields stay null until then.
     */
    public final DialogButtonHelper uiHelper = new DialogButtonHelper();

    /**
     * Used by onKeyDown to look up the tab screen; a null result is allowed.
     */
    public abstract Screen findScreen(final ScreenSlot type);

    public abstract Screen createDualPane(Screen.Named first, Screen.Named second, Request request);

    public final void openUrl(final String url) {
        do {
            // A null or empty URL breaks out of the block without launching anything.
            if (StringUtils.isEmpty(url)) break;

            final boolean schemaExist = url.startsWith("http://") || url.startsWith("https://");

            final Uri uri = Uri.parse(!schemaExist ? "https://" + url : url);

            // The _SENTRY extra makes launchIntent log the URI before starting the intent.
            final Intent intent = new Intent(Intent.ACTION_VIEW)
                    .putExtra("_SENTRY", true)
                    .setData(uri);

            launchIntent(intent, true);
        } while (false);
    }

    @SuppressWarnings("deprecation")
    public final void applyLocale(final Resources resource, final Locale locale) {
        final Locale applied;

        final Configuration config = resource.getConfiguration();

        // A null locale keeps the configuration's current locale.
        applied = (locale != null) ? locale : config.locale;

        // With no base context yet, the configuration is reset to defaults, rebuilt, and applied
        // as an override further down.
        if (getBaseContext() == null) config.setToDefaults();

        if (applied != null) {
            // A reference comparison, so an equal but distinct Locale object still takes this
            // branch.
            if (config.locale != applied) {
                Locale.setDefault(applied);

                final LocaleSet localeSet = LocaleSet.of(applied);

                final LocaleList locales = localeSet.locales;

                // From API 24 the whole locale list is set through LocaleHelper. Older versions
                // take only the first entry, and an empty list leaves the locale unchanged.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    LocaleHelper.setLocales(config, localeSet);
                }
                else {
                    if (!locales.isEmpty()) config.setLocale(locales.get(0));
                }
            }
        }
        // Font scale is forced to 1.0 on every path, so the system font size setting does not
        // scale text.
        config.fontScale = 1.0f;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            ConfigCompat.applyDefaults(config);
        }

        // applyOverrideConfiguration only works before the base context is attached. After that,
        // both the activity's and the application's resources are updated, so lookups through
        // either one agree.
        if (getBaseContext() == null) {
            applyOverrideConfiguration(config);
        }
        else {
            getResources().updateConfiguration(config, resource.getDisplayMetrics());
            getApplication().getResources().updateConfiguration(config, resource.getDisplayMetrics());

            resource.getDisplayMetrics();
        }
    }

    public final void launchApp(final String productId) {
        try {
            Analytics.logError(tag, "launch1: " + productId);
            final Intent intent = getPackageManager()
                    .getLaunchIntentForPackage(productId);
            // A package with no launch intent is handled like a missing package: the thrown
            // exception lands in the catch below.
            if (intent != null) {
                startActivity(intent);
            }
            else throw (new PackageManager.NameNotFoundException());
        }
        catch (PackageManager.NameNotFoundException e) {
            // Falls back to opening, through openUrl, a URL formatted from string resource s8 with
            // productId.
            openUrl(getString(R.string.s8, productId));
        }
    }

    /**
     * Returns true only when startActivity returns normally. A null intent returns false and shows
     * no dialog.
     */
    public final boolean launchIntent(final Intent intent, final boolean showError) {
        try {
            final String newTag = Analytics.appVersion;
            if ((intent != null) && intent.getBooleanExtra("_SENTRY", false)) {
                Analytics.logError(tag, "launch2: " + intent.getData());
            }

            if (intent != null) {
                startActivity(intent);
                return true;
            }
        } catch (Throwable e) {
            // With showError, the failure is logged as NOT_FOUND and a one-button dialog is built.
            // Without it, the only sign of failure is the false result.
            if (showError) {
                final String title = ResourceUtils.getString(R.string.dz);
                final ErrorCode internalError = ErrorCode.NOT_FOUND;
                errorReporter.log(internalError, "launch2:" + intent.getData());
                uiHelper.buildWithButton(title,
                        ResourceUtils.getString(R.string.go),
                        ResourceUtils.getString(R.string.dw),
                        Dialog.BUTTON_NEGATIVE);
            }
        }
        return false;
    }

    public final Promise<Boolean> requestAccess(final UpdateInfo apk) {
        final UpdateDialog dialog = uiHelper.provider;
        // Before onCreate has created the update dialog, the result is an already-true promise.
        if (dialog == null) return Promise.of(true);

        final Promise<Boolean> promise;
        // Locking on the dialog keeps the dismiss, the apkInfo change, the show and the promise
        // swap from interleaving with another call.
        synchronized (dialog) {
            // A dialog still on screen is dismissed before it is shown again for the new update.
            if (dialog.showing) BaseDialog.dismissSafely(dialog, this, null);
            dialog.apkInfo = apk;
            BaseDialog.showSafely(dialog, this, null);
            // The new promise replaces any earlier one stored as pending on the dialog, and is
            // returned to the caller.
            promise = dialog.pending = new Promise<>();
        }
        return promise;
    }

    @Override
    public final void refresh() {
        // Does nothing before onCreate has created the loading dialog.
        final LoadingDialog dialog = uiHelper.dataProvider;
        if (dialog != null) dialog.postOnUi(this, null);
    }

    @Override
    public final void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // remove rather than get, so a request code fires its listener at most once and its entry
        // does not linger.
        final ActivityUtils.ResultListener listener = pendingResults
                .remove(requestCode);
        try {
            if (listener != null) {
                listener.onResult(this, resultCode, data);
            }
        }
        catch (Throwable e) {
            // A listener that throws is logged as INTERNAL_ERROR and then told the request was
            // cancelled; an error from onCancelled itself is swallowed.
            final ErrorCode internalError = ErrorCode.INTERNAL_ERROR;
            errorReporter.log(internalError, "activity");
            if (listener != null) {
                try {
                    listener.onCancelled();
                }
                catch (Throwable error) {
                    // do nothing
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Every dialog is bound to this activity instance and is recreated along with it.
        final DialogButtonHelper helper = uiHelper;
        helper.context = this;
        helper.requestBuilder = new MessageDialog(this, R.style.gf);
        helper.provider = new UpdateDialog(this, R.style.gf);
        helper.dataProvider = new LoadingDialog(this);
        helper.defaultStyle = ResourceUtils.getColor(R.color.ck);
        helper.altStyle = ResourceUtils.getColor(R.color.cj);

        // activity.onBackPressed() goes back through the screens as the back key does.
        final OnBackPressedCallback back = new OnBackPressedCallback() {
            @Override
            public void handleOnBackPressed() {
                // The KeyEvent passed is null; for the back key, onKeyDown reads only the key
                // code.
                onKeyDown(KeyEvent.KEYCODE_BACK, null);
            }
        };
        // Enabled before it is added, so back presses reach it right away.
        back.enabled = true;
        getOnBackPressedDispatcher().b_3.add(back);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        final DialogButtonHelper helper = uiHelper;
        final BaseDialog messageDialog = helper.requestBuilder;
        if (messageDialog != null) BaseDialog.dismissSafely(messageDialog, this, null);
        final BaseDialog updateDialog = helper.provider;
        if (updateDialog != null) BaseDialog.dismissSafely(updateDialog, this, null);
        final LoadingDialog loadingDialog = helper.dataProvider;
        if (loadingDialog != null) loadingDialog.postOnUi(this, null);

        // Removing per key and skipping nulls means a listener already taken by onActivityResult
        // is not cancelled a second time.
        for (final Integer key : pendingResults.keySet()) {
            final ActivityUtils.ResultListener listener = pendingResults.remove(key);
            if (listener == null) continue;

            listener.onCancelled();
        }
    }

    @Override
    public final boolean onKeyDown(final int keyCode, KeyEvent event) {
        // Back is always consumed, even when no dialog is shown, so this method never lets it
        // finish the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            String message = getString(R.string.e4);
            String message1 = getString(R.string.dw);
            String message2 = getString(R.string.e1);
            String message3 = getString(R.string.e5);

            final Screen screen = findScreen(ScreenSlot.TAB);
            // The dialog appears only when a tab screen exists and is not active. Its result goes
            // to a CallbackAdapter that holds this activity.
            if ((screen != null) && !screen.isActive()) {
                uiHelper.buildWithMessage(message2, message3, message1, message)
                        .then(new CallbackAdapter(11, this, this));
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public final void onNewIntent(final Intent intent) {
        super.onNewIntent(intent);
        if (controller != null) {
            // The intent is stored as a copy.
            setIntent(new Intent(intent));
            // The event carries no intent: receivers read the new one with getIntent().
            controller.resolve(null, new NewIntentEvent());
        }
    }

    @Override
    public void onRestart() {
        super.onRestart();
        final MessageDialog dialog = uiHelper.requestBuilder;
    }

    @Override
    public void onStop() {
        super.onStop();
        // Unlike in onDestroy, the update dialog stays open across a stop.
        final DialogButtonHelper helper = uiHelper;
        final BaseDialog messageDialog = helper.requestBuilder;
        if (messageDialog != null) BaseDialog.dismissSafely(messageDialog, this, null);
        final LoadingDialog loadingDialog = helper.dataProvider;
        if (loadingDialog != null) loadingDialog.postOnUi(this, null);
    }
}
