/*
 * Subclass of PrinterCommand that only hands transport and address to the parent constructor;
 * finalize just delegates.
 */
package printer.cmd;

import app.printer.core.PrinterTransport;

public class InfoWorkerA extends PrinterCommand {
    public InfoWorkerA(PrinterTransport printerTransport, String address) {
        super(printerTransport, address);
    }

    @Override
    public void finalize() throws Throwable {
        super.finalize();
    }
}
