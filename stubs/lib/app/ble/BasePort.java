/*
 * Stand-in for the Gprinter (佳博) printer SDK, which no registry serves: a connection to one printer
 * (classic Bluetooth socket or BLE GATT) that ESC/POS bytes are written to.
 */
package app.ble;

import java.io.IOException;
import java.util.Vector;

public abstract class BasePort {

    public abstract boolean connect();

    public abstract boolean writeVector(Vector<Byte> data) throws IOException;

    public abstract boolean close();

    public boolean writeBytes(byte[] data) throws IOException {
        Vector<Byte> vector = new Vector<>(data.length);
        for (byte b : data) {
            vector.add(b);
        }
        return writeVector(vector);
    }
}
