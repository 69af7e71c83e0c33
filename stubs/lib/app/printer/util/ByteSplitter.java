/*
 * Stand-in for the Gprinter (佳博) printer SDK, which no registry serves: cuts data into pieces of
 * at most one MTU, and turns a command Vector into bytes.
 */
package app.printer.util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;

public class ByteSplitter {
    public static List<byte[]> split(byte[] data, int size) {
        List<byte[]> pieces = new ArrayList<>();
        for (int from = 0; from < data.length; from += size) {
            pieces.add(Arrays.copyOfRange(data, from, Math.min(data.length, from + size)));
        }
        return pieces;
    }

    public static byte[] toBytes(Vector<Byte> data) {
        byte[] bytes = new byte[data.size()];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = data.get(i);
        }
        return bytes;
    }
}
