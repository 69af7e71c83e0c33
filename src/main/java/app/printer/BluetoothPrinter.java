/*
 * The app's Jolimark (映美) receipt printer: one PrinterCommand over a Bluetooth (or Wi-Fi)
 * transport. connect() blocks, so callers run it on a worker thread; results come back as EventBus
 * EventMessages: 291 connected, 292 connection failed, 293 already connected, 294 no printer chosen,
 * 295 data sent, 296 sending failed.
 */
package app.printer;

import android.content.Context;

import org.greenrobot.eventbus.EventBus;

import app.data.EventMessage;
import app.printer.core.ErrorReporter;
import app.printer.core.PrinterTransport;
import printer.cmd.PrinterCommand;

public class BluetoothPrinter {

    public static final int CONNECTED = 291;
    public static final int CONNECT_FAILED = 292;
    public static final int ALREADY_CONNECTED = 293;
    public static final int NO_PRINTER = 294;
    public static final int SENT = 295;
    public static final int SEND_FAILED = 296;

    private static BluetoothPrinter instance;

    private PrinterTransport transport = PrinterTransport.TRANS_BT;
    private String address = "";
    private boolean reconnect;
    private PrinterCommand command;

    public static BluetoothPrinter getInstance() {
        if (instance == null) {
            synchronized (BluetoothPrinter.class) {
                if (instance == null) {
                    instance = new BluetoothPrinter();
                }
            }
        }
        return instance;
    }

    /** Starts a new print job: the previous job's error is forgotten. */
    public void prepare() {
        ErrorReporter.clear();
    }

    /** Sets the printer to use: for TRANS_BT its MAC address, for TRANS_WIFI "host:port". */
    public synchronized void setConnection(PrinterTransport transport, String address) {
        if (command != null && (this.transport != transport || !this.address.equals(address))) {
            release();
        }
        this.transport = transport;
        this.address = address == null ? "" : address;
    }

    /** Whether connect() tries a second time when the first attempt fails. */
    public void setReconnect(boolean reconnect) {
        this.reconnect = reconnect;
    }

    /** Opens the channel to the printer; blocks until it is open or has failed. */
    public synchronized void connect() {
        if (address.length() == 0) {
            post(NO_PRINTER);
            return;
        }
        if (command != null && command.isTransportReady()) {
            post(ALREADY_CONNECTED);
            return;
        }
        prepare();
        command = new PrinterCommand(transport, address);
        boolean opened = command.openTransmission(false);
        if (!opened && reconnect) {
            opened = command.openTransmission(false);
        }
        post(opened ? CONNECTED : CONNECT_FAILED);
    }

    /** Sends the bytes to the connected printer on a worker thread; posts 295 or 296. */
    public void sendData(final byte[] data, Context context) {
        final PrinterCommand target = command;
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean sent = target != null && data != null
                        && target.sendData(data, 0, 0) == data.length;
                post(sent ? SENT : SEND_FAILED);
            }
        }).start();
    }

    public synchronized void disconnect() {
        if (command != null) {
            command.closeTransport();
        }
    }

    public synchronized void release() {
        disconnect();
        command = null;
    }

    private static void post(int code) {
        EventBus.getDefault().post(new EventMessage(code));
    }
}
