package app.download;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import java.io.File;

import app.config2.Analytics;

/**
 * Download checker task to query download status from {@link DownloadManager}
 */
public final class ApkInstallTask implements Runnable {

  //region Constructor

  /**
   * The component to as backend service to download apk.
   */
  public final ApkDownloader apkDownloader;

  /**
   * The current downloading id to fetch the status from {@link DownloadManager}
   */
  public final long downloadId;

  /**
   * Constructs the task
   *
   * @param apkDownloader the current APK downloader
   * @param downloadId    the downloading id to fetch status.
   */
  public ApkInstallTask(ApkDownloader apkDownloader, final long downloadId) {
    this.apkDownloader = apkDownloader;
    this.downloadId = downloadId;
  }
  //endregion

  @Override
  public void run() {
    final DownloadManager.Query query = new DownloadManager.Query();
    query.setFilterById(downloadId);
    final ApkDownloader downloader = apkDownloader;
    final Cursor cursor = downloader.downloadManager.query(query);
    if (cursor == null) {
      return;
    }

    if (cursor.moveToFirst()) {
      final int status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
      final String uriString = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));

      //  Install the downloaded package
      if (DownloadManager.STATUS_SUCCESSFUL == status) {
        final File apkFile = new File(Uri.parse(uriString).getPath());
        final Context context = downloader.context;
        final Intent intent = new Intent(Intent.ACTION_VIEW);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
          intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
          final Uri contentUri = FileProvider.c(context, context.getPackageName() + ".files.provider")
                  .b(apkFile);
          intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
        } else {
          intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
      } else {
        // The reason of failure,see the {@code DownloadManager.ERROR_XXXXX}
        final int reason = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_REASON));
        Analytics.logError("Download", "fail: " + reason);
      }
    }
    cursor.close();
  }
}
