/*
 * Stand-in for the Gprinter (佳博) printer SDK, which no registry serves: runs listener calls on the
 * main thread.
 */
package app.printer.util;

import android.os.Handler;
import android.os.Looper;

public class MainThreadRunner {
    public static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
