/*
 * Answers WebView file-chooser requests by launching a chooser that offers a content picker
 * filtered by mimeType, plus camera capture into a freshly named image file. Both entry points
 * build the capture intent and wrap it with createChooserIntent. They then register a result
 * listener in the activity's pendingResults under the next code from requestCodes, and start the
 * activity for result. The listener later turns the returned Uri, or the preset capture output,
 * into the callback's value. The activity, requestCode, directory, mimeType and fileSuffix fields
 * are read without checks, so they must be set before a request.
 */
package app.web;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Parcelable;
import android.os.Process;
import android.provider.MediaStore;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.IOException;

import app.activity.base.BaseActivity;
import app.data.FragmentHost;
import app.logging.LoggerFactory;
import app.util.view.FilenameFormatter;
import k0.thread.ExceptionUtils;
import app.ui.util.ActivityUtils;
import app.ui.util.PermissionRequester;
import app.logging.Logger2;
import app.status.ErrorCode;

public final class FileChooserChromeClient extends ProgressChromeClient {
    public static final Logger2 LOG = LoggerFactory.getLogger(FileChooserChromeClient.class);
    /**
     * A string resource id used as the chooser title, not an activity request code.
     */
    public int requestCode;
    public BaseActivity activity;
    /**
     * directory names the folder under app or public external storage, mimeType filters the
     * picker, and fileSuffix ends the image file name.
     */
    public String directory, mimeType, fileSuffix;
    /**
     * When set, onShowFileChooser also asks for the camera permission after it starts the chooser.
     */
    public PermissionRequester.FragmentPermissionLauncher permissionRequest;

    public FileChooserChromeClient(FragmentHost host, ProgressBar progressBar) {
        super(host, progressBar);
    }

    /**
     * Single-Uri path. The capture output is a plain file Uri, and the result is turned into a
     * filesystem path before it is handed back.
     */
    public void openFileChooser(ValueCallback<Uri> filePathCallback, String acceptType) {
        try {
            Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            LOG.getClass();
            captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(createImageFile(false)));
            BaseActivity activity = this.activity;
            Intent chooserIntent = createChooserIntent(captureIntent, false);
            ActivityUtils.ResultListener listener = new ActivityUtils.ResultListener() {
                @Override public void onCancelled() {
                    // Cancellation still answers the callback with null so the WebView's pending
                    // request is completed. Errors thrown by the callback are dropped.
                    try { filePathCallback.onReceiveValue(null); } catch (Throwable ignored) { }
                }

                @Override public void onResult(BaseActivity activity, int resultCode, Intent data) {
                    Uri uri = data != null ? data.getData() : null;
                    // With no returned data, the image is taken to be the file the capture intent
                    // was told to write to.
                    if (uri == null) uri = captureIntent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
                    String path = null;
                    if (uri != null) {
                        String scheme = uri.getScheme();
                        // A content Uri is resolved to the DATA column of the first row the
                        // resolver returns, and a file Uri gives its path. Any other scheme leaves
                        // path null.
                        if (ContentResolver.SCHEME_CONTENT.equalsIgnoreCase(scheme)) {
                            try (Cursor cursor = activity.getContentResolver().query(uri, new String[] { MediaStore.Images.Media.DATA }, null, null, null)) {
                                if (cursor != null && cursor.moveToFirst()) {
                                    path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
                                }
                            }
                        } else if (ContentResolver.SCHEME_FILE.equalsIgnoreCase(scheme)) {
                            path = uri.getPath();
                        }
                    }
                    // The callback gets Uri.parse of the bare path, so /storage/a.jpg becomes a
                    // scheme-less Uri. A missing path or a non-OK result yields null.
                    uri = path != null ? Uri.parse(path) : null;
                    if (resultCode == Activity.RESULT_OK) {
                        if (uri != null) filePathCallback.onReceiveValue(uri);
                        else try { filePathCallback.onReceiveValue(null); } catch (Throwable ignored) { }
                    } else try { filePathCallback.onReceiveValue(null); } catch (Throwable ignored) { }
                }
            };
            // The listener is stored under this fresh code before startActivityForResult, so it is
            // already registered for any result carrying that code.
            int requestCode = activity.requestCodes.getAndIncrement();
            BaseActivity.LOG.getClass();
            activity.pendingResults.put(requestCode, listener);
            activity.startActivityForResult(chooserIntent, requestCode);
        } catch (Throwable e) {
            // Any setup failure is reported through the inherited logger, and the callback still
            // receives null.
            logger.report(ErrorCode.INTERNAL_ERROR, "openFileChooser:" + ExceptionUtils.rootMessage(e));
            LOG.getClass();
            try { filePathCallback.onReceiveValue(null); } catch (Throwable ignored) { }
        }
    }

    /**
     * Ignores the capture hint and takes the two-argument path.
     */
    @Override public void openFileChooser(ValueCallback<Uri> filePathCallback, String acceptType, String capture) {
        openFileChooser(filePathCallback, acceptType);
    }

    /**
     * Array path. The result Uri is passed back as a one-element array without converting it to a
     * path.
     */
    @Override public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
        BaseActivity activity = this.activity;
        try {
            Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            LOG.getClass();
            fileChooserParams.toString();
            // The camera output Uri is attached only when some activity can handle image capture.
            if (captureIntent.resolveActivity(activity.getPackageManager()) != null) {
                captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.c(activity,
                        activity.getPackageName() + ".files.provider").b(createImageFile(true)));
            }
            Intent chooserIntent = createChooserIntent(captureIntent, true);
            ActivityUtils.ResultListener listener = new ActivityUtils.ResultListener() {
                @Override public void onCancelled() {
                    try {
                        filePathCallback.onReceiveValue(null);
                    } catch (Throwable ignored) {
                    }
                }

                @Override public void onResult(BaseActivity activity, int resultCode, Intent data) {
                    Uri uri = data != null ? data.getData() : null;
                    if (uri == null) uri = captureIntent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
                    if (resultCode == Activity.RESULT_OK) {
                        filePathCallback.onReceiveValue(new Uri[]{uri});
                    } else try { filePathCallback.onReceiveValue(null); } catch (Throwable ignored) { }
                }
            };
            int requestCode = activity.requestCodes.getAndIncrement();
            BaseActivity.LOG.getClass();
            activity.pendingResults.put(requestCode, listener);
            activity.startActivityForResult(chooserIntent, requestCode);
            // The permission request follows the launch and runs only when a launcher was
            // supplied.
            PermissionRequester.FragmentPermissionLauncher request = permissionRequest;
            if (request != null) PermissionRequester.requestPermission(activity, Manifest.permission.CAMERA, request);
            // True tells WebView this client now owns the callback. The false returned on failure
            // leaves the request unhandled by this client.
            return true;
        } catch (Throwable e) {
            logger.report(ErrorCode.INTERNAL_ERROR, "onShowFileChooser:" + ExceptionUtils.rootMessage(e));
            LOG.getClass();
            return false;
        }
    }

    /**
     * The name is the process id and current millis in base 36 joined by a dash; pid 1234 gives
     * the prefix ya. The two sources keep names from different processes and moments apart.
     */
    public final File createImageFile(boolean external) throws IOException {
        String suffix = fileSuffix,
                dir = directory;
        long now = System.currentTimeMillis();
        int pid = Process.myPid();
        String imageFileName = Long.toString(pid, 36) + "-" + Long.toString(now, 36);
        // With external true, createTempFile makes a unique file under the app's external files
        // dir, adding random digits and using .tmp when the suffix is null. Otherwise the method
        // creates the tmp folder under the public directory if needed, then returns a File there
        // that is named but not created.
        if (external) {
            return File.createTempFile(imageFileName, suffix, activity.getExternalFilesDir(dir));
        } else {
            File path = new File(Environment.getExternalStoragePublicDirectory(dir), "tmp");
            if (!path.exists()) path.mkdirs();
            return new File(path.getPath(), FilenameFormatter.concat(imageFileName, suffix));
        }
    }

    /**
     * The flag picks the chooser form. true builds an explicit ACTION_CHOOSER intent carrying the
     * title and the wrapped picker, and false uses Intent.createChooser. Both add the capture
     * intent as an extra initial choice.
     */
    public final Intent createChooserIntent(Intent captureIntent, boolean fileChooserParams) {
        String title = activity.getString(requestCode);
        Intent fileIntent = new Intent(Intent.ACTION_GET_CONTENT);
        fileIntent.addCategory(Intent.CATEGORY_OPENABLE).setType(mimeType);
        if (fileChooserParams) {
            Intent chooserIntent = new Intent(Intent.ACTION_CHOOSER);
            chooserIntent.putExtra(Intent.EXTRA_TITLE, title);
            chooserIntent.putExtra(Intent.EXTRA_INTENT, fileIntent);
            chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Parcelable[] { captureIntent });
            return chooserIntent;
        } else {
            Intent chooserIntent = Intent.createChooser(fileIntent, title);
            chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Parcelable[] { captureIntent });
            return chooserIntent;
        }
    }
}
