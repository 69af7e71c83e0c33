/*
 * The channel PrinterCommand opens to a Jolimark printer: Wi-Fi ("host:port") or Bluetooth (the
 * printer's MAC address).
 */
package app.printer.core;

public enum PrinterTransport {
    TRANS_WIFI,
    TRANS_BT
}
