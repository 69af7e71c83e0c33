/*
 * TimerTask tied to one PrinterCommand; on run it logs a tagged line, reports code 20515, and
 * finally calls setReceiving(owner, false) for that command.
 */
package printer.cmd;

import java.util.TimerTask;

import app.printer.core.ErrorReporter;
import app.util.Log2;

public class RetryWaitTask extends TimerTask {

    public final PrinterCommand owner;
    public RetryWaitTask(PrinterCommand prntCmd) {
        owner = prntCmd;
    }

    @Override
    public void run() {
        Log2.log("receivePackageInfo", "---------------2s循环结束(3)");
        ErrorReporter.report(20515);
        PrinterCommand.setReceiving(owner,false);
    }
}
