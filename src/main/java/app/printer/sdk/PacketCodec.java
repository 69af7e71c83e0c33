/*
 * Frames of the Jolimark anti-drop protocol as PrinterCommand writes and reads them by hand:
 * 0x1a, type, sequence, length (2 bytes, little-endian, = body + 4), body, CRC32 of everything
 * before it (4 bytes, little-endian). The host sends data in type 0x12 frames; the printer answers
 * in type 0x18 frames whose body is reply type, reply code, state flags, data.
 */
package app.printer.sdk;

import java.util.Arrays;
import java.util.List;
import java.util.zip.CRC32;

public class PacketCodec {

    public static final byte HEADER = 0x1a;
    public static final byte TYPE_DATA = 0x12;
    public static final byte TYPE_REPLY = 0x18;

    public static byte[] pack(byte[] body, int seq) {
        int length = body.length + 4;
        byte[] frame = new byte[body.length + 9];
        frame[0] = HEADER;
        frame[1] = TYPE_DATA;
        frame[2] = (byte) seq;
        frame[3] = (byte) (length & 0xff);
        frame[4] = (byte) ((length >> 8) & 0xff);
        System.arraycopy(body, 0, frame, 5, body.length);
        putCrc(frame, 5 + body.length);
        return frame;
    }

    /**
     * Reads one whole reply frame; null when it is not a reply frame, is cut short or its CRC does
     * not match.
     */
    public static PrinterResponse unpack(byte[] frame, int seq) {
        if (frame == null || frame.length < 12 || frame[0] != HEADER || frame[1] != TYPE_REPLY) {
            return null;
        }
        int length = (frame[3] & 0xff) + (frame[4] & 0xff) * 256;
        int bodyLength = length - 4;
        if (bodyLength < 3 || frame.length < 9 + bodyLength) {
            return null;
        }
        CRC32 crc32 = new CRC32();
        crc32.update(frame, 0, 5 + bodyLength);
        long crc = crc32.getValue();
        int at = 5 + bodyLength;
        long sent = (frame[at] & 0xffL) + ((frame[at + 1] & 0xffL) << 8)
                + ((frame[at + 2] & 0xffL) << 16) + ((frame[at + 3] & 0xffL) << 24);
        if (crc != sent) {
            return null;
        }
        PrinterResponse response = new PrinterResponse();
        response.type = frame[5] & 0xff;
        response.code = frame[6] & 0xff;
        int flags = frame[7] & 0xff;
        response.online = (flags & 0x01) == 0;
        response.cashDrawerOpen = (flags & 0x02) != 0;
        response.coverOpen = (flags & 0x04) != 0;
        response.paperOut = (flags & 0x08) != 0;
        response.cutterError = (flags & 0x10) != 0;
        response.overheated = (flags & 0x20) != 0;
        response.data = Arrays.copyOfRange(frame, 8, 5 + bodyLength);
        return response;
    }

    public static PrinterStatus parseStatus(byte status) {
        PrinterStatus printerStatus = new PrinterStatus();
        printerStatus.busy = (status & 0x01) != 0;
        printerStatus.paperOut = (status & 0x02) != 0;
        printerStatus.coverOpen = (status & 0x04) != 0;
        printerStatus.cutterError = (status & 0x08) != 0;
        printerStatus.overheated = (status & 0x10) != 0;
        printerStatus.printError = (status & 0x20) != 0;
        return printerStatus;
    }

    public static boolean contains(List<PrinterResponse> responses, PrinterResponse response) {
        for (PrinterResponse item : responses) {
            if (item.type == response.type && item.code == response.code
                    && Arrays.equals(item.data, response.data)) {
                return true;
            }
        }
        return false;
    }

    private static void putCrc(byte[] frame, int length) {
        CRC32 crc32 = new CRC32();
        crc32.update(frame, 0, length);
        long crc = crc32.getValue();
        frame[length] = (byte) (crc & 0xff);
        frame[length + 1] = (byte) ((crc >> 8) & 0xff);
        frame[length + 2] = (byte) ((crc >> 16) & 0xff);
        frame[length + 3] = (byte) ((crc >> 24) & 0xff);
    }
}
