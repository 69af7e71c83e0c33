/*
 * Stand-in for the Gprinter (佳博) printer SDK, which no registry serves: bytes as hex for the log.
 */
package app.printer.util;

public class HexFormat {
    public static String format(byte[] data) {
        if (data == null) {
            return "";
        }
        StringBuilder text = new StringBuilder();
        for (byte b : data) {
            text.append(String.format("%02X ", b & 0xff));
        }
        return text.toString().trim();
    }
}
