/*
 * Login form with three text fields, two check boxes, a submit button and two images, all bound
 * from outside by a subclass. A single text watcher keeps submit enabled only while every field
 * has text, and clicks on submit and on the thumbnail go through debounced handlers.
 * onLifecycleEvent reads the controller's LoginState: it fills the fields on CREATE and syncs both
 * images on every event. loadCaptcha submits a "captcha" task whose success handler,
 * RefreshCallback, stores the new state and fires REFRESH to redraw the images.
 */
package app.customer.login;

import android.graphics.Bitmap;
import android.text.Editable;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.aysonsoftware.trader.ats.R;

import app.data.ComponentBase;
import app.data.DataPresenter;
import app.order.api.Request;
import app.order2.Credentials;
import app.state.LifecycleEvent;
import k0.thread.CopyUtils;
import k0.thread.StringUtils;
import app.trading.ActionHandler;
import app.trading.SignalBarController;
import app.ui.dialog.TaskDispatcher;
import app.ui.util.ActivityUtils;
import app.ui.util.PermissionRequester;
import app.ui.util.TextWatcherAdapter;
import app.ui.util.ViewUtils;

public class CustomerFormFragment extends ComponentBase {

    public static final int INITIAL_VALUE = 0;

    /**
     * These view fields are public and are assigned by a subclass: ViewBoundFormFragment sets them
     * in onViewChanged and nulls them in onDestroyView. Code here must therefore only run while a
     * view exists.
     */
    public EditText primaryField;

    public EditText middleField;

    public EditText secondaryField;

    public Button submitButton;

    public ImageView captchaImage;

    public ImageView thumbnailView;

    public TextView helpLink;

    public TextView versionLabel;

    public CompoundButton firstCheckBox;

    public CompoundButton secondCheckBox;

    // Registered while the fragment is built, since registration after creation is refused.
    public final PermissionRequester.FragmentPermissionLauncher permissionLauncher = new PermissionRequester.FragmentPermissionLauncher(this, new NoOpCallback());
    {
        permissionLauncher.registerLauncher();
    }

    @Override
    public final void onPrepare() {
        // One watcher serves all three fields, so an edit to any of them re-checks all three.
        // setText calls made while it is attached, such as those on CREATE, fire it too.
        TextWatcherAdapter watcher = new TextWatcherAdapter() {
            @Override
            public final void afterTextChanged(Editable s) {
                boolean z = true;

                String loginId = primaryField.getText().toString(); 
                String password = secondaryField.getText().toString(); 
                String confirmation = middleField.getText().toString(); 

                // Any field that StringUtils.isEmpty reports empty disables submit. With id and
                // password filled but the middle field empty, z is false.
                if (StringUtils.isEmpty(loginId)
                        || StringUtils.isEmpty(password)
                        || StringUtils.isEmpty(confirmation)) {
                    z = false;
                }

                ViewUtils.setEnabledIfChanged(submitButton, z);
            }
        };

        primaryField.addTextChangedListener(watcher);
        middleField.addTextChangedListener(watcher);
        secondaryField.addTextChangedListener(watcher);

        // Submit and thumbnail clicks each go through a ViewUtils.DebouncedClickListener. The
        // wrapped handlers get this fragment plus code 9 (ActionHandler) or code 12
        // (TaskDispatcher).
        View.OnClickListener onClickListener = new ViewUtils.DebouncedClickListener(new ActionHandler(this, 9));

        submitButton.setOnClickListener(onClickListener);

        View.OnClickListener onClickListener2 = new ViewUtils.DebouncedClickListener(new TaskDispatcher(this, 12));

        thumbnailView.setOnClickListener(onClickListener2);

        String permission = PermissionRequester.notificationPermission;
        NoOpCallback callback = new NoOpCallback();
        // The request is made only when a notification permission name exists and the host
        // activity is neither finished nor destroyed. Otherwise onPrepare ends with nothing
        // requested.
        if (permission != null) {
            k0.d1.i activity = K();
            // Only request while the host activity is still usable
            if (!ActivityUtils.isFinishedOrDestroyed(activity)) {
                PermissionRequester.requestPermission(activity, permission, permissionLauncher);
                return;
            }
        }
    }

    @Override
    public void onLifecycleEvent(LifecycleEvent event, Object... e) {

        // Nothing below runs unless isReady() holds.
        if (!isReady()) {
            return;
        }

        // controller.entry must be a LoginState, and any other entry type fails this cast. The
        // credentials and flags are read on every event but written to the views only on CREATE,
        // so later events keep what the user typed.
        LoginState entry = (LoginState) controller.entry;
        Credentials credential = entry.credentials;
        boolean remember = entry.saveLogin;
        boolean z3 = entry.savePassword;
        String loginId = credential.getLoginId();
        String pass = credential.getPassword();

        if (event == LifecycleEvent.CREATE) {
            versionLabel.setText(P().getString(R.string.fd, "1.2.20"));
            firstCheckBox.setChecked(remember);
            
            // An id that StringUtils.isEmpty rejects is written as "", so the field is reset
            // rather than keeping old text. The password below gets the same treatment.
            if (StringUtils.isEmpty(loginId))
                loginId = "";
            
            primaryField.setText(loginId);
            secondCheckBox.setChecked(z3);
            
            if (StringUtils.isEmpty(pass))
                pass = "";
            
            secondaryField.setText(pass);
        }

        // Each image remembers what it shows in its view tag. It is redrawn only when the tag is
        // null or differs from the new value, so repeated events with the same bitmap skip
        // setImageBitmap.
        Bitmap m = entry.logoBitmap;
        if (m != null) {
            ImageView imageView = captchaImage;

            Object tag = imageView.getTag();
            if (tag == null || !CopyUtils.equalsNullSafe(tag, m)) {
                imageView.setTag(m);
                imageView.setImageBitmap(m);
            }
            
            
        } else {
            // With no logo bitmap, the tag becomes null and resource 0 empties the view.
            ImageView imageView = captchaImage;

            Object tag = imageView.getTag();
            if (tag == null || !CopyUtils.equalsNullSafe(tag, m)) {
                imageView.setTag(m);
                imageView.setImageResource(0);
            }
        }

        // The thumbnail is keyed by captchaId, not by the bitmap, so a new bitmap under an
        // unchanged id is not drawn.
        Bitmap bitmap = entry.captchaBitmap;
        if (bitmap != null) {
            ImageView imageView = thumbnailView;
            Object obj = entry.captchaId;
            Object tag = imageView.getTag();
            if (tag == null || !CopyUtils.equalsNullSafe(tag, obj)) {
                imageView.setTag(obj);
                imageView.setImageBitmap(bitmap);
            }
        }

        // Without a captcha bitmap the view shows the R.mipmap.a9 placeholder, tagged with the
        // current id.
        if (entry.captchaBitmap == null) {
            ImageView imageView2 = thumbnailView;
            String id = entry.captchaId;
            Object tag = imageView2.getTag();
            if (tag == null || !CopyUtils.equalsNullSafe(tag, id)) {
                imageView2.setTag(id);
                imageView2.setImageResource(R.mipmap.a9);
            }
        }
    }

    public final void loadCaptcha() {
        if (!isReady()) {
            return;
        }

        // Works on a copy from entry.create(), which RefreshCallback later passes to setState. The
        // fragment's current state is therefore replaced only once the task succeeds.
        Request onctab = controller.entry.create();

        DataPresenter loginController = (LoginController) controller.getOwner();
        // The task is submitted on the controller's owner, which must be a LoginController. A
        // SignalBarController built with code 3 is passed along, and then() attaches
        // RefreshCallback for the result.
        loginController.submitTask("captcha", onctab, new SignalBarController(loginController, onctab, 3)).then(new RefreshCallback(this, onctab));
    }

}
