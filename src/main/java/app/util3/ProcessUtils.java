/*
 * Finds the current process name and caches it in a static field for later calls. On P and later
 * it asks Application; on earlier versions it reads the first line of a per-process file whose
 * path is built around the pid.
 */
package app.util3;

import android.app.Application;
import android.os.Build;
import android.os.StrictMode;

import apkmanager.stringen.v1.Hd47efa63;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

public abstract class ProcessUtils {
    private static String processName;
    private static int pid;

    /**
     * Returns the currently running process name. Before P it is read from a file keyed by the pid.
     */
    public static String getProcessName() {
        if (processName == null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                processName = Application.getProcessName();
            } else {
                // The pid is cached as well, and zero means it has not been read yet.
                int p = pid;
                if (p == 0) {
                    p = android.os.Process.myPid();
                    pid = p;
                }
                String name = null;
                if (p > 0) {
                    BufferedReader bufferedReader = null;
                    try {
                        String filePath = Hd47efa63._se_v1("").intern()
                                + p + Hd47efa63._se_v1("").intern();
                        // Disk reads are allowed only while the file is opened, and the old
                        // StrictMode policy is restored in finally even if opening throws.
                        StrictMode.ThreadPolicy oldPolicy = StrictMode.allowThreadDiskReads();
                        try {
                            bufferedReader = new BufferedReader(new FileReader(filePath));
                        } finally {
                            StrictMode.setThreadPolicy(oldPolicy);
                        }
                        String line = bufferedReader.readLine();
                        com.google.android.gms.common.internal.Preconditions.checkNotNull(line);
                        // Whitespace around the name is trimmed.
                        name = line.trim();
                    } catch (IOException ignored) {
                    } finally {
                        com.google.android.gms.common.util.IOUtils.closeQuietly(bufferedReader);
                    }
                }
                // On a read failure the name stays null, so null is cached and the next call tries
                // again.
                processName = name;
            }
        }
        return processName;
    }
}
