/*
 * Each message goes to logcat first, at info or error level, and is then added as a timestamped
 * line to the day's file. When there is no application yet, or no external cache directory, only
 * logcat gets it.
 */
package logging;

import android.app.ActivityThread;
import android.app.Application;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Writes each line to logcat and to a file a day under externalCacheDir/logs, the folder that the
 * about tab lists.
 */
public final class Logger {
    private static final String TAG = "WindowManager";

    private Logger() {}

    public static void log(String message) {
        Log.i(TAG, message);
        write("I", message);
    }

    public static void error(String message) {
        Log.e(TAG, message);
        write("E", message);
    }

    /**
     * This is synchronized on the class, so two threads in this process cannot mix their lines in
     * the same day file.
     */
    private static synchronized void write(String level, String message) {
        Application application = ActivityThread.currentApplication();
        File cacheDir = application == null ? null : application.getExternalCacheDir();
        if (cacheDir == null) {
            return;
        }
        File dir = new File(cacheDir, "logs");
        dir.mkdirs();
        Date now = new Date();
        // The file name and the line's time come from the same Date, so a line's time always falls
        // within the day its file is named after.
        String day = new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(now);
        String time = new SimpleDateFormat("HH:mm:ss.SSS", Locale.ROOT).format(now);
        // Passing true opens the file in append mode, so each call adds to that day's file instead
        // of replacing it. An IOException only reaches logcat, so callers of log and error never
        // see it.
        try (FileWriter writer = new FileWriter(new File(dir, day + ".log"), true)) {
            writer.write(time + " " + level + " " + message + "\n");
        } catch (IOException e) {
            Log.e(TAG, "Failed to write the log file", e);
        }
    }
}
