/*
 * Stand-in for the Gprinter (佳博) printer SDK, which no registry serves: the background thread
 * that connections and print jobs run on, one after another.
 */
package app.device;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class TaskDispatcher {
    private static TaskDispatcher instance;

    private final ExecutorService executor = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "print-task");
        thread.setDaemon(true);
        return thread;
    });

    public static synchronized TaskDispatcher getInstance() {
        if (instance == null) {
            instance = new TaskDispatcher();
        }
        return instance;
    }

    public void enqueue(Runnable task) {
        executor.execute(task);
    }
}
