/*
 * Last error of the Jolimark print engine (PrinterCommand and the transports): a process-wide code
 * (65535 = none) and message that the engine sets and BluetoothPrinter reads after a failed step.
 */
package app.printer.core;

public class ErrorReporter {

    public static final int NONE = 65535;

    private static int errorCode = NONE;
    private static String errorMessage = "";

    public static void report(int code) {
        setErrorCode(code);
    }

    public static synchronized void setErrorCode(int code) {
        errorCode = code;
    }

    public static synchronized int getErrorCode() {
        return errorCode;
    }

    public static synchronized void setErrorMessage(String message) {
        errorMessage = message;
    }

    public static synchronized String getErrorMessage() {
        return errorMessage;
    }

    public static synchronized void clear() {
        errorCode = NONE;
        errorMessage = "";
    }
}
