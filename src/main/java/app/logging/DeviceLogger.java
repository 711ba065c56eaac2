/*
 * Appends timestamped messages to a named file in the app's "deviceLog" external files directory.
 * writeLog resolves and creates the file on the calling thread, then queues the append on
 * TaskPool's executor, and the static fields keep the last file used.
 */
package app.logging;

import wear.protocol.TaskPool;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * DeviceLogger.
 *
 * Log to file with write method.
 */
public class DeviceLogger {

    /**
     * Supplies the external files directory on every writeLog call, so it must be set before the
     * first one.
     */
    public static Context context;

    /** Target File location.*/
    public static File logFile;

    /** Name of the current log file. */
    public static String fileName = "a01";


    /**
     * Write to log file
     *
     * @param filedName
     *            filename
     * @param message
     *            message
     */
    public static void writeLog(String filedName, final String message) {

        // Messages that are blank after trimming, such as "  ", are dropped before any file is
        // touched.
        if (message.trim().length() <= 0){
            return;
        }
        fileName = filedName;
        try {
            logFile = new File(context.getExternalFilesDir("deviceLog"), fileName);
            logFile.getAbsolutePath();
            if (!logFile.exists()) {
                logFile.createNewFile();
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }

        // Captured now so that a later call replacing the shared logFile does not redirect this
        // queued write.
        final File file = logFile;
        TaskPool.getInstance().executor.execute(new Runnable() {
            @Override
            public void run() {
                Date currentTime = new Date();
                // The timestamp is taken when the task runs, not when writeLog was called.
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSSS");
                String dateString = formatter.format(currentTime);
                String info = dateString + " -----> " + message;
                try {
                    if (file != null){
                        // Opened in append mode and closed for each message, so every entry is its
                        // own CRLF-terminated line.
                        FileOutputStream fos = new FileOutputStream(file,true);
                        fos.write((info + "\r\n").getBytes());
                        fos.close();
                    }
                }
                catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
