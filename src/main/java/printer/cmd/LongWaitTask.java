/*
 * TimerTask tied to one PrinterCommand; on run it logs a tagged line, reports code 20514, and
 * finally calls setReceiving(owner, false) for that command.
 */
package printer.cmd;

import java.util.TimerTask;

import app.printer.core.ErrorReporter;
import app.util.Log2;

public class LongWaitTask extends TimerTask {

    public final PrinterCommand owner;

    public LongWaitTask(PrinterCommand prntCmd) {
        owner = prntCmd;
    }

    @Override
    public void run() {
        Log2.log("receivePackageInfo", "---------------5s循环结束(2)");
        ErrorReporter.report(20514);
        PrinterCommand.setReceiving(owner,false);
    }
}
