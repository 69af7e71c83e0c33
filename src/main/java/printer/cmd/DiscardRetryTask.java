/*
 * TimerTask tied to one PrinterCommand; when run it logs, reports code 1283, then calls
 * setReceiving(owner, false); its behaviour matches PartialFrameTask line for line.
 */
package printer.cmd;

import java.util.TimerTask;

import app.printer.core.ErrorReporter;
import app.util.Log2;

public class DiscardRetryTask extends TimerTask {

    public final PrinterCommand owner;

    public DiscardRetryTask(PrinterCommand prntCmd) {
        owner = prntCmd;
    }

    @Override
    public void run() {
        Log2.log("receivePackageInfo", "---------------2s循环结束(1)");
        ErrorReporter.report(1283);
        PrinterCommand.setReceiving(owner,false);
    }
}
