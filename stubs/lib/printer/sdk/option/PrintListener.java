/*
 * Stand-in for the Gprinter (佳博) printer SDK, which no registry serves: what a connection reports,
 * on the main thread. onTypeSelected means the port is open and its command mode is known.
 */
package printer.sdk.option;

import printer.sdk.PrintJob;

public interface PrintListener {
    void onConnecting();

    void onNoPrintType();

    void onTypeSelected(PrintJob job);

    void onData(byte[] data);

    void onError();

    void onTimeout();
}
