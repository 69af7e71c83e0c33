/*
 * Stand-in for the Gprinter (佳博) printer SDK, which no registry serves: one printer to connect to
 * (context, connection type, address, command mode, listener), made with PrintJobBuilder and
 * handed to DeviceManager.connect.
 */
package printer.sdk;

import android.content.Context;

import printer.sdk.option.PrintCommandMode;
import printer.sdk.option.PrintListener;
import printer.sdk.option.PrinterType;

public class PrintJob {
    private Context context;
    private PrinterType printerType;
    private String address;
    private PrintCommandMode commandMode;
    private PrintListener callback;
    private String deviceName;
    private int mtu = 20;

    /** Readies the job for a new connection: the name of a previously connected device is dropped. */
    public void prepare() {
        deviceName = null;
    }

    public Context getContext() {
        return context;
    }

    public PrinterType getPrinterType() {
        return printerType;
    }

    public String getAddress() {
        return address;
    }

    public PrintCommandMode getCommandMode() {
        return commandMode;
    }

    public void setCommandMode(PrintCommandMode commandMode) {
        this.commandMode = commandMode;
    }

    public PrintListener getCallback() {
        return callback;
    }

    public int getMtu() {
        return mtu;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public static class PrintJobBuilder {
        private final PrintJob job = new PrintJob();

        public PrintJobBuilder setContext(Context context) {
            job.context = context;
            return this;
        }

        public PrintJobBuilder setPrinterType(PrinterType printerType) {
            job.printerType = printerType;
            return this;
        }

        public PrintJobBuilder setAddress(String address) {
            job.address = address;
            return this;
        }

        public PrintJobBuilder setCommandMode(PrintCommandMode commandMode) {
            job.commandMode = commandMode;
            return this;
        }

        public PrintJobBuilder setListener(PrintListener listener) {
            job.callback = listener;
            return this;
        }

        public PrintJob build() {
            return job;
        }
    }
}
