/*
 * Log lines of the print engine, tagged like android.util.Log; debug and info lines are written only
 * while DebugFlags.enabled is set, errors always.
 */
package app.util;

import android.util.Log;

public class Log2 {

    public static void log(String tag, String msg) {
        debug(tag, msg);
    }

    public static void debug(String tag, String msg) {
        if (DebugFlags.enabled) {
            Log.d(tag, msg);
        }
    }

    public static void info(String tag, String msg) {
        if (DebugFlags.enabled) {
            Log.i(tag, msg);
        }
    }

    public static void error(String tag, String msg) {
        Log.e(tag, msg);
    }
}
