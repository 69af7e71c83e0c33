/*
 * Subclass of PrinterCommand that only hands transport and readChar to the parent constructor;
 * finalize just delegates.
 */
package printer.cmd;

import app.printer.core.PrinterTransport;

public class InfoWorkerA extends PrinterCommand {
    public InfoWorkerA(PrinterTransport printerTransport, String readChar) {
        super(printerTransport, readChar);
    }

    @Override
    public void finalize() throws Throwable {
        super.finalize();
    }
}
