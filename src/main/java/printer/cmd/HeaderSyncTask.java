/*
 * TimerTask tied to one PrinterCommand; on run it logs a tagged line, reports code 20545, and
 * finally calls setReceiving(owner, false) for that command.
 */
package printer.cmd;

import java.util.TimerTask;

import app.printer.core.ErrorReporter;
import app.util.Log2;

public class HeaderSyncTask extends TimerTask {

    public final PrinterCommand owner;
    public HeaderSyncTask(PrinterCommand prntCmd) {
        owner = prntCmd;
    }

    @Override
    public void run() {
        Log2.log("receivePackageInfo", "---------------1s循环结束(2)");
        ErrorReporter.report(20545);
        PrinterCommand.setReceiving(owner,false);
    }
}
