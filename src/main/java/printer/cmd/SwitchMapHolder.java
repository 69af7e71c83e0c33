/*
 * Lookup table indexed by PrinterTransport ordinal, giving 1 for TRANS_WIFI, 2 for TRANS_BT and 0
 * for any other constant, for use as switch case numbers.
 */
package printer.cmd;

import app.printer.core.PrinterTransport;

// Maps each transport constant to its case index for switch statements.
public class SwitchMapHolder {
    public static final int[] $SwitchMap$app$printer$core$PrinterTransport = new int[PrinterTransport.values().length];

    static {
        // Catching NoSuchFieldError keeps class initialisation alive if a constant is absent at
        // runtime; its slot then stays 0.
        try {
            $SwitchMap$app$printer$core$PrinterTransport[PrinterTransport.TRANS_WIFI.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$app$printer$core$PrinterTransport[PrinterTransport.TRANS_BT.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
    }

}
