package com.ralralor.appcloner.classes.util;

/**
 * Logging of the runtime classes, handed to android.util.Log under one tag prefix so the runtime's
 * lines can be told from the app's.
 */
public class Log {
    private static final String PREFIX = "AppCloner/";

    public static void i(String tag, String msg) {
        android.util.Log.i(PREFIX + tag, msg);
    }

    public static void w(String tag, String msg) {
        android.util.Log.w(PREFIX + tag, msg);
    }

    public static void w(String tag, Throwable t) {
        android.util.Log.w(PREFIX + tag, t);
    }
}
