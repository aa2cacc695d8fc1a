/*
 * Finds the current process name and caches it in a static field, so the lookup only repeats while
 * the cached value is null. On API 28 and later it asks Application. Earlier versions read the
 * first line of /proc/<pid>/cmdline, caching the pid as well. Any read failure leaves the name
 * null, so the next call tries again.
 */
package app.util;

import android.app.Application;
import android.os.Build;
import android.os.StrictMode;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

import k0.cb.i;

public class ProcessNames {
    public static String processName;
    public static int processId;

    public static String getProcessName() {
        if (processName == null) {
            if (Build.VERSION.SDK_INT >= 28) {
                processName = Application.getProcessName();
            } else {
                int pid = processId;
                // A stored pid of 0 means it has not been looked up yet, so myPid is called once
                // and its result kept.
                if (pid == 0) {
                    pid = android.os.Process.myPid();
                    processId = pid;
                }

                String name = null;
                if (pid > 0) {
                    BufferedReader reader = null;
                    try {
                        // Disk reads are allowed only while the file is opened, and the caller's
                        // StrictMode policy is restored in finally even if opening throws.
                        final StrictMode.ThreadPolicy oldPolicy = StrictMode
                                .allowThreadDiskReads();
                        try {
                            reader = new BufferedReader(new FileReader("/proc/" + pid + "/cmdline"));
                        } finally {
                            StrictMode.setThreadPolicy(oldPolicy);
                        }
                        String line = reader.readLine();
                        i.g(line);
                        name = line.trim();
                    } catch (IOException ignored) {
                    } finally {
                        // reader stays null if opening failed, so there is nothing to close.
                        if (reader != null) {
                            try {
                                reader.close();
                            } catch (IOException ignored) {
                            }
                        }
                    }
                }

                processName = name;
            }
        }
        return processName;
    }
    private ProcessNames() {
    }
}
