/*
 * Stand-in for the Gprinter (佳博) printer SDK, which no registry serves: its debug log.
 */
package app.printer.util;

import android.util.Log;

public class DebugLog {
    public static void log(String message) {
        Log.d("PrinterSdk", message);
    }
}
