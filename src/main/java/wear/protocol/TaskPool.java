package wear.protocol;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The process-wide worker pool the BLE service and the file loggers hand their background work to
 * (big-data pieces, log writes).
 */
public class TaskPool {

    private static volatile TaskPool instance;

    // Daemon threads: the pool never keeps the process alive on its own.
    public final ExecutorService executor = Executors.newCachedThreadPool(runnable -> {
        Thread thread = new Thread(runnable, "TaskPool");
        thread.setDaemon(true);
        return thread;
    });

    public static TaskPool getInstance() {
        if (instance == null) {
            synchronized (TaskPool.class) {
                if (instance == null) {
                    instance = new TaskPool();
                }
            }
        }
        return instance;
    }
}
