/*
 * TimerTask tied to one PrinterCommand; when run it logs, reports code 20513, then calls
 * setReceiving(owner, false), so reporting precedes the flag change.
 */
package printer.cmd;

import java.util.TimerTask;

import app.printer.core.ErrorReporter;
import app.util.Log2;

public class ReceiveTimeoutTask extends TimerTask {

    public final PrinterCommand owner;
    public ReceiveTimeoutTask(PrinterCommand prntCmd) {
        owner = prntCmd;
    }

    @Override
    public void run() {
        Log2.log("receivePackageInfo", "---------------5s循环结束(1)");
        ErrorReporter.report(20513);
        PrinterCommand.setReceiving(owner,false);
    }
}
