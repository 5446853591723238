package com.ralralor.appcloner.classes;

import com.ralralor.appcloner.classes.util.Log;

/**
 * Reports a throwable that the runtime cannot recover from as an uncaught one of the current
 * thread, so the app's crash handling (or the system's) deals with it.
 */
public class CrashHandler {
    private static final String TAG = "CrashHandler";

    public static void handleThrowable(Throwable t) {
        Log.w(TAG, t);
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        if (handler != null) {
            handler.uncaughtException(Thread.currentThread(), t);
        }
    }
}
