/*
 * PrinterCommand subclass with no behaviour of its own; it forwards both constructor arguments and
 * delegates finalize.
 */
package printer.cmd;

import app.printer.core.PrinterTransport;

public class InfoWorkerC extends PrinterCommand {
    public InfoWorkerC(PrinterTransport printerTransport, String address) {
        super(printerTransport, address);
    }

    @Override
    public void finalize() throws Throwable {
        super.finalize();
    }
}
