/*
 * Builds one shared single-thread executor lazily, behind double-checked locking. Its queue is
 * unbounded, so handing in work never blocks the caller. A task that throws is not retried, and
 * later tasks still run.
 */
package wear.protocol;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The process-wide worker the BLE service and the file loggers hand their background work to
 * (big-data pieces, log writes). One thread runs it in the order it was handed in, so a log's lines
 * keep the order they were logged in.
 */
public class TaskPool {

    private static volatile TaskPool instance;

    // A daemon thread: the worker never keeps the process alive on its own.
    public final ExecutorService executor = Executors.newSingleThreadExecutor(runnable -> {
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
