/*
 * Handles the result of a file download. After the page's activity is checked, the work moves to
 * the UI thread, where it dismisses the dialog and, if a File was produced, sends a view intent
 * for it through the app's FileProvider.
 */
package app.trading.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;

import app.activity.base.BaseActivity;
import app.concurrent.Promise;
import app.screens.WebFragment;
import app.ui.util.ActivityUtils;

/**
 * Ends a web page's file download: hides the progress dialog and, when the file was saved, opens
 * it in a viewer for its content type.
 */
public final class FileOpenTask implements Promise.Callback {

    public final WebFragment fragment;
    public final ProgressDialog progressDialog;
    public final String contentType;
    public final String url;
    public final String fileName;

    public FileOpenTask(WebFragment fragment, ProgressDialog progressDialog, String contentType, String url, String fileName) {
        this.fragment = fragment;
        this.progressDialog = progressDialog;
        this.contentType = contentType;
        this.url = url;
        this.fileName = fileName;
    }

    @Override
    public void onComplete(Promise promise) {
        final BaseActivity activity = fragment.activity;
        // When the activity is gone or finishing, nothing runs, not even the dialog dismissal.
        if (activity == null || ActivityUtils.isFinishedOrDestroyed(activity)) {
            return;
        }
        // The promise may complete off the UI thread, so the dialog and the intent are handled on
        // it.
        activity.runOnUiThread(() -> {
            progressDialog.dismiss();
            // A null result still dismisses the dialog, but nothing is opened.
            File file = (File) promise.getOrNull();
            if (file != null) {
                // The authority must match a FileProvider declared for this package, and the file
                // must lie in one of its paths, or getUriForFile throws.
                Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".files.provider", file);
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setDataAndType(uri, contentType);
                // The viewing app can read the content URI only through this grant.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                activity.launchIntent(intent, true);
            }
        });
    }
}
