/*
 * Appends timestamped messages to a file named BLE_ plus a yyyy-MM-dd date in the app's "log"
 * external files directory, doing the write on TaskPool's executor. log fills logDir and fileName
 * only while they are empty, creates the directory and file if needed, then queues a call to
 * appendToFile. Because the name is computed only once, every later call keeps the date of the
 * first call for as long as the field is not reset.
 */
package app.logging;

import wear.protocol.TaskPool;

import android.content.Context;
import android.text.TextUtils;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class FileLogger {

    /**
     * Read only when logDir is still empty, to supply the directory path.
     */
    public static Context context;

    public static File logFile;

    /**
     * An empty string means the value is not yet resolved. log fills these fields in and never
     * clears them.
     */
    public static String logDir = "";
    public static String fileName = "";

    /**
     * Appends a timestamped message to the BLE log file.
     *
     * @param message
     *            a message to write
     */
    public static void log(final String message) {
        
        if(TextUtils.isEmpty(logDir)){
            logDir = context.getExternalFilesDir("log").getAbsolutePath();
        }

        if(TextUtils.isEmpty(fileName)){
            Date currentTime = new Date();
            String datetime = new SimpleDateFormat("yyyy-MM-dd").format(currentTime);
            fileName = "BLE_" + datetime + ".txt";
        }

        try {
            File dir = new File(logDir);
            // Continues only if the path is already a directory or mkdirs succeeds. Otherwise
            // logFile keeps its previous value, which may be null.
            if (dir.exists() ? dir.isDirectory() : dir.mkdirs()){
                logFile = new File(logDir, fileName);
                logFile.getAbsolutePath();
                if (!logFile.exists()) {
                    logFile.createNewFile();
                }
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }

        // Captured before queuing so the task writes to the file chosen by this call, even if the
        // static field changes.
        final File file = logFile;
        TaskPool.getInstance().executor.execute(new Runnable() {
            @Override
            public void run() {
                Date currentTime = new Date();
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSSS");
                String dateString = formatter.format(currentTime);
                String info = dateString + " -----> " + message;
                // The result is ignored, so a null or missing file means the line is silently not
                // written.
                appendToFile(file, info + "\r\n", true);
            }
        });
    }

    /**
     *
     * @param file
     *            文件
     * @param content
     *            追加的内容
     * @param flag
     *            true 时追加写入，false 时覆盖原内容
     * @return 追加是否成功
     */
    public static boolean appendToFile(File file, String content, boolean flag) {
        // Returns false without writing when the file is null, missing or not a regular file, or
        // when content is null, so this method never creates files.
        if(file == null || content == null || !file.isFile() || !file.exists()) {
            return false;
        }else {
            BufferedWriter bw = null;
            try {
                bw = new BufferedWriter(new FileWriter(file, flag));
                bw.write(content);
                // The finally block still runs after this return, closing the writer and flushing
                // its buffer; a close failure is only printed and the result stays true.
                return true;
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (bw != null) {
                    try {
                        bw.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            // Reached only when the write threw an IOException.
            return false;
        }
    }

}
