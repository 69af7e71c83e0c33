/*
 * Stand-in for the Gprinter (佳博) printer SDK, which no registry serves: the command language a
 * printer speaks (ESC/POS receipts, TSC labels, CPCL).
 */
package printer.sdk.option;

public enum PrintCommandMode {
    ESC,
    TSC,
    CPCL
}
