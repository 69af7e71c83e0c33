/*
 * Stand-in for the Gprinter (佳博) printer SDK, which no registry serves: how the printer is
 * reached. Only the member the app uses.
 */
package printer.sdk.option;

public enum PrinterType {
    BLUETOOTH
}
