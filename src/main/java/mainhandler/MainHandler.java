package mainhandler;

import android.os.Handler;
import android.os.Looper;

/**
 * One Handler on the main looper, made on first use.
 */
public final class MainHandler {
    private static Handler handler;

    private MainHandler() {}

    public static synchronized Handler get() {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        return handler;
    }
}
