/*
 * One reply frame of a Jolimark printer in anti-drop mode, as PacketCodec.unpack reads it: the reply
 * type (25 acknowledgement, 32 data or status), its code (17 ok, 18 packet error, 19 CRC error,
 * 20 buffer full, 21 timeout, 22 resend), the printer's state flags and the data that follows.
 */
package app.printer.sdk;

public class PrinterResponse {
    public int type;
    public int code;
    public byte[] data;
    public boolean online;
    public boolean cashDrawerOpen;
    public boolean coverOpen;
    public boolean paperOut;
    public boolean cutterError;
    public boolean overheated;
}
