package com.ralralor.appcloner.classes.secondary;

import android.content.Context;

/**
 * A stand-in for the runtime's secondary PanicMode: counts the failed authorizations since the last
 * good one. It takes no exit of its own, so onUnauthorized answers false.
 */
public class PanicMode {
    private static Context sContext;
    private static int sUnauthorizedCount;

    public static boolean onInit(Context context) {
        sContext = context;
        return sContext != null;
    }

    public static boolean onUnauthorized() {
        sUnauthorizedCount++;
        return false;
    }

    public static void onAuthorized() {
        sUnauthorizedCount = 0;
    }
}
