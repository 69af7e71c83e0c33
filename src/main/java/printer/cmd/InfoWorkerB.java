/*
 * PrinterCommand subclass adding nothing: constructor forwards transport and address, and
 * finalize only calls the parent's.
 */
package printer.cmd;

import app.printer.core.PrinterTransport;

public class InfoWorkerB extends PrinterCommand {
    public InfoWorkerB(PrinterTransport printerTransport, String address) {
        super(printerTransport, address);
    }

    @Override
    public void finalize() throws Throwable {
        super.finalize();
    }
}
