package app.download;

import android.annotation.SuppressLint;
import android.app.DownloadManager;
import android.content.Context;

import java.io.File;

/**
 * Simple Apk downloader to utilize with {@link android.app.DownloadManager}
 */
public final class ApkDownloader {

  //region Fields

  /**
   * The logger for current component
   */
  public static final org.slf4j.Logger logger = org.slf4j.LoggerFactory.getLogger(ApkDownloader.class);

  /**
   * The context passed to {@link #getInstance(Context)}.
   */
  @SuppressLint("StaticFieldLeak")
  public Context context;

  /**
   * The download manager instance to manage apk download.
   */
  public DownloadManager downloadManager;

  /**
   * Download id to track downloading apk.
   */
  public long downloadId;

  //endregion

  //region Singleton

  /**
   * Singleton field to cache instance of this downloader
   */
  public static volatile ApkDownloader instance;

  /**
   * Get the Apk Downloader, creating it if not initialized.
   *
   * @param context the context to download file.
   * @return the shared {@link ApkDownloader}.
   */
  public static ApkDownloader getInstance(Context context) {
    if (instance == null) {
      synchronized (ApkDownloader.class) {
        if (instance == null) {
          final ApkDownloader downloader = new ApkDownloader();
          downloader.downloadId = -1;
          downloader.context = context;
          downloader.downloadManager = (DownloadManager)
                  context.getSystemService(Context.DOWNLOAD_SERVICE);
          instance = downloader;
        }
      }
    }
    return instance;
  }

  /**
   * Get the apk directory under external cache directory
   *
   * @return the apk directory to save files.
   */
  public File getApkDir() {
    return new File(context.getExternalCacheDir() + File.separator + "apks");
  }
  //endregion
}
