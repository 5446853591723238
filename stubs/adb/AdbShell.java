package adb;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.Arrays;

/**
 * Stand-in for the device's ADB daemon, whose shell the app uses to start its privileged server.
 * The host has no ADB, so this answers echo, which the shell test sends, and runs the class that an
 * app_process command names in this process, on the main looper.
 */
public final class AdbShell {
    private AdbShell() {}

    /** Runs the command and gives back what it printed. */
    public static String exec(String command) throws IOException {
        String[] words = command.trim().split("\\s+");
        if (words[0].equals("echo")) {
            return String.join(" ", Arrays.copyOfRange(words, 1, words.length)) + "\n";
        }
        int at = Arrays.asList(words).indexOf("app_process");
        if (at < 0) {
            throw new IOException("/system/bin/sh: " + words[0] + ": not found");
        }
        // app_process [options] parent-dir class [args]
        int index = at + 1;
        while (index < words.length && words[index].startsWith("-")) {
            index++;
        }
        if (index + 1 >= words.length) {
            throw new IOException("app_process: no class name given");
        }
        String[] args = Arrays.copyOfRange(words, index + 2, words.length);
        try {
            java.lang.reflect.Method main = Class.forName(words[index + 1]).getMethod("main", String[].class);
            new Handler(Looper.getMainLooper()).post(() -> {
                try {
                    main.invoke(null, (Object) args);
                } catch (ReflectiveOperationException e) {
                    throw new RuntimeException(e);
                }
            });
        } catch (ReflectiveOperationException e) {
            throw new IOException("app_process: " + e, e);
        }
        return "";
    }
}
