/*
 * Stand-in for the Gprinter (佳博) printer SDK, which no registry serves: keeps the one open printer
 * port. connect(job) opens it in the background and reports to the job's listener on the main
 * thread (onConnecting, then onTypeSelected when open, onError when not).
 */
package app.device;

import app.ble.BasePort;
import app.printer.util.MainThreadRunner;
import printer.sdk.PrintJob;
import printer.sdk.option.PrintListener;

public class DeviceManager {
    private static DeviceManager instance;

    private BasePort device;
    private volatile boolean connected;

    public static synchronized DeviceManager getInstance() {
        if (instance == null) {
            instance = new DeviceManager();
        }
        return instance;
    }

    public void connect(final PrintJob job) {
        disconnect();
        job.prepare();
        final PrintListener listener = job.getCallback();
        report(listener, new Runnable() {
            @Override
            public void run() {
                listener.onConnecting();
            }
        });
        TaskDispatcher.getInstance().enqueue(new Runnable() {
            @Override
            public void run() {
                BluetoothPort port = new BluetoothPort(job);
                final boolean opened = port.connect();
                synchronized (DeviceManager.this) {
                    device = port;
                    connected = opened;
                }
                report(listener, new Runnable() {
                    @Override
                    public void run() {
                        if (opened) {
                            listener.onTypeSelected(job);
                        } else {
                            listener.onError();
                        }
                    }
                });
            }
        });
    }

    public synchronized BasePort getDevice() {
        return device;
    }

    public boolean isConnected() {
        return connected;
    }

    public synchronized void disconnect() {
        connected = false;
        if (device != null) {
            device.close();
            device = null;
        }
    }

    private static void report(PrintListener listener, Runnable call) {
        if (listener != null) {
            MainThreadRunner.post(call);
        }
    }
}
