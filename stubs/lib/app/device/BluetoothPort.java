/*
 * Stand-in for the Gprinter (佳博) printer SDK, which no registry serves: a classic Bluetooth (SPP)
 * port; the bytes go to the printer's RFCOMM socket.
 */
package app.device;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;

import java.io.IOException;
import java.io.OutputStream;
import java.util.UUID;
import java.util.Vector;

import app.ble.BasePort;
import app.printer.util.ByteSplitter;
import app.printer.util.DebugLog;
import printer.sdk.PrintJob;

public class BluetoothPort extends BasePort {
    private static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

    private final PrintJob job;
    private BluetoothSocket socket;
    private OutputStream outputStream;

    public BluetoothPort(PrintJob job) {
        this.job = job;
    }

    @Override
    public boolean connect() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null || !adapter.isEnabled() || job.getAddress() == null) {
            return false;
        }
        try {
            adapter.cancelDiscovery();
            BluetoothDevice device = adapter.getRemoteDevice(job.getAddress());
            job.setDeviceName(device.getName());
            socket = device.createRfcommSocketToServiceRecord(SPP_UUID);
            socket.connect();
            outputStream = socket.getOutputStream();
            return true;
        } catch (IOException | IllegalArgumentException e) {
            DebugLog.log("connect " + job.getAddress() + ": " + e.getMessage());
            close();
            return false;
        }
    }

    @Override
    public boolean writeVector(Vector<Byte> data) throws IOException {
        if (outputStream == null) {
            return false;
        }
        outputStream.write(ByteSplitter.toBytes(data));
        outputStream.flush();
        return true;
    }

    @Override
    public boolean close() {
        outputStream = null;
        if (socket == null) {
            return false;
        }
        try {
            socket.close();
            return true;
        } catch (IOException e) {
            return false;
        } finally {
            socket = null;
        }
    }
}
