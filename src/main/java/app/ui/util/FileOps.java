package app.ui.util;

import java.io.File;

/**
 * File helpers of the download paths.
 */
public final class FileOps {
    /** Deletes the file, or the folder with everything in it; true when nothing is left. */
    public static boolean delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        return file.delete() || !file.exists();
    }
}
