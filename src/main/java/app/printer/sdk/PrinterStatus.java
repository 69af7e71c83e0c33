/*
 * The status byte a Jolimark printer answers to a status query, bit by bit (see
 * PacketCodec.parseStatus).
 */
package app.printer.sdk;

public class PrinterStatus {
    public boolean busy;
    public boolean paperOut;
    public boolean coverOpen;
    public boolean cutterError;
    public boolean overheated;
    public boolean printError;
}
