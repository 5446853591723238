package com.ralralor.appcloner.hooking;

import com.ralralor.appcloner.classes.util.Log;

import java.lang.reflect.Member;

import top.canyie.pine.Pine;
import top.canyie.pine.callback.MethodHook;

/**
 * Installs method hooks through Pine. A hook that fails is logged and leaves the method as it was.
 */
public class Hooking {
    private static final String TAG = "Hooking";

    public static void pineHook(Member method, MethodHook callback) {
        try {
            Pine.hook(method, callback);
            Log.i(TAG, "pineHook; hooked " + method);
        } catch (Throwable t) {
            Log.w(TAG, t);
        }
    }
}
