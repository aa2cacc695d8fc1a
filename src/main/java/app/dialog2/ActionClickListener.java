/*
 * Routes clicks for several unrelated widgets through one listener class: the integer type given
 * at construction picks a branch, and target is cast to the class that branch expects. A
 * mismatched target throws ClassCastException. Type 0 closes a MessageDialog and resolves its
 * promise with true. Type 1 handles the update dialog's download button, and type 2 closes a
 * focusable tooltip. Type 3 switches the selected drawing tool in a LineTypeBar, and any other
 * type runs target as a Runnable.
 */
package app.dialog2;

import android.app.DownloadManager;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.aysonsoftware.trader.ats.R;

import java.io.File;

import app.activity.base.BaseActivity;
import k0.interact.Options;
import app.concurrent.Promise;
import app.download.ApkDownloader;
import app.model.lines.ChartTool;
import app.popup.Tooltip;
import app.res.ResourceUtils;
import app.sort.LineTypeBar;
import app.ui.util.ActivityUtils;
import app.ui.util.FileOps;

public final class ActionClickListener implements View.OnClickListener {
    public final int type;
    public final Object target;

    public ActionClickListener(final Object target, final int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onClick(final View v) {
        switch (type) {
            case 0: {
                MessageDialog instance = (MessageDialog) target;
                // The promise is taken and cleared before the dialog is hidden, so
                // MessageDialog.onHide, which completes a remaining pending promise with false,
                // finds null and this click resolves it with true instead.
                Promise<Boolean> p = instance.pending;
                instance.pending = null;
                instance.postOnUi(instance.context, null);
                if (p != null && !p.isDone())
                    p.complete(true);
                break;
            }
            case 1: {
                UpdateDialog instance = (UpdateDialog) target;
                BaseActivity r = instance.context;
                // With no apkInfo, url and version fall back to empty strings and store is false,
                // so control takes the first branch but queues nothing, because "" does not end in
                // "apk".
                String url = instance.apkInfo != null ? instance.apkInfo.getUrl1() : "";
                String version = instance.apkInfo != null ? instance.apkInfo.getAppVersion() : "";
                boolean store = instance.apkInfo != null && instance.apkInfo.isStore();
                // A store update whose host activity is still alive is handed to openUrl;
                // otherwise, or if the host is finishing or destroyed, the APK route is tried.
                if (ActivityUtils.isHostFinishedOrDestroyed(r) || !store) {
                    // Downloads start only for a URL ending in "apk" and only when the clicked
                    // view is the cancel button, which this dialog wires to this listener.
                    if (url.endsWith("apk") && v.getId() == instance.cancelButton.getId()) {
                        // Disabling and relabelling the button keeps a second tap from queueing
                        // another download.
                        instance.cancelButton.setEnabled(false);
                        instance.cancelButton.setText(R.string.gx);
                        ApkDownloader downloader = ApkDownloader.getInstance(instance.getContext());
                        // The downloader is shared through getInstance, so locking it keeps
                        // downloadId and the APK folder consistent between the remove, delete and
                        // enqueue steps.
                        synchronized (downloader) {
                            if (!TextUtils.isEmpty(url)) {
                                // Any earlier download still tracked by a positive id is
                                // cancelled, and its folder is wiped, so at most one update
                                // download is tracked at a time.
                                if (downloader.downloadId > 0)
                                    downloader.downloadManager.remove(downloader.downloadId);
                                File apkFolder = downloader.getApkDir();
                                if (apkFolder.exists())
                                    FileOps.delete(apkFolder);
                                String title = ResourceUtils.getString(R.string.m);
                                DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
                                request.setTitle(title);
                                request.setDescription(title + " " + version);
                                request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

                                request.setMimeType("application/vnd.android.package-archive");

                                // The file name is the URL's hash code in decimal and may be
                                // negative (for example "-1234"); the same URL always maps to the
                                // same name.
                                String fileName = url.hashCode() + "";
                                File applicationDir = downloader.getApkDir();
                                // The folder may have just been deleted above, so it is recreated
                                // before it is used as the destination.
                                if (!applicationDir.exists())
                                    applicationDir.mkdirs();
                                request.setDestinationUri(Uri.fromFile(new File(applicationDir, fileName)));
                                // The returned id is kept so the next download request can cancel
                                // this one.
                                downloader.downloadId = downloader.downloadManager.enqueue(request);
                            }
                        }
                        // Only a postponable update closes the dialog and resolves with true;
                        // otherwise the dialog stays open with its button disabled.
                        if (instance.apkInfo != null && instance.apkInfo.isPostponable()) {
                            Promise<Boolean> p = instance.pending;
                            instance.pending = null;
                            instance.postOnUi(instance.context, null);
                            if (p != null && !p.isDone())
                                p.complete(true);
                        }
                    }
                } else {
                    r.openUrl(url);
                }
                break;
            }
            case 2: {
                Tooltip instance = (Tooltip) target;
                if (instance.focusable)
                    instance.popup.dismiss();
                break;
            }
            case 3: {
                LineTypeBar instance = (LineTypeBar) target;
                Options state = instance.currentState();
                ChartTool.ToolType toolType = null;
                // Tapping the tool that is already selected leaves toolType null, which deselects
                // every button and clears the chart tool.
                if (!v.isSelected())
                    toolType = (ChartTool.ToolType) v.getTag();
                ImageView[] toolViews = {instance.bLineButton, instance.hLineButton, instance.vLineButton, instance.pLinesButton, instance.fLinesButton};
                // only the view tagged with the chosen tool stays selected
                for (int i = 0; i < 5; i++) {
                    ImageView toolView = toolViews[i];
                    // Tags are compared by reference, so exactly the button whose tag is the
                    // chosen tool object is selected; a null toolType selects none.
                    toolView.setSelected(toolType == toolView.getTag());
                }
                // The chosen tool, or null, is written into the chart state before the highlight
                // is queued so the renderer sees the new choice.
                state.config = toolType;
                instance.chart.renderer.queueHighlight(true, state);
                break;
            }
            default: {
                Runnable handler = (Runnable) target;
                handler.run();
            }
        }
    }
}
