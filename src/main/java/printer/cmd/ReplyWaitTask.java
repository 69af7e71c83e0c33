/*
 * TimerTask tied to one PrinterCommand; when run it logs, reports code 1284, then calls
 * setReceiving(owner, false); only its log text differs from ShortWaitTask.
 */
package printer.cmd;

import java.util.TimerTask;

import app.printer.core.ErrorReporter;
import app.util.Log2;

public class ReplyWaitTask extends TimerTask {

    public final PrinterCommand owner;
    public ReplyWaitTask(PrinterCommand prntCmd) {
        owner = prntCmd;
    }

    @Override
    public void run() {
        Log2.log("receivePackageInfo", "---------------1s循环结束(1)");
        ErrorReporter.report(1284);
        PrinterCommand.setReceiving(owner,false);
    }
}
