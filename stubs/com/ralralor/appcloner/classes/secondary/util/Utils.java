package com.ralralor.appcloner.classes.secondary.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Process;
import android.provider.Settings;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

/**
 * A stand-in for the runtime's secondary util.Utils: process control, the proxy change broadcast
 * and the identity values that the app info dump reports.
 */
public class Utils {
    public static final String ACTION_SOCKS_PROXY_CHANGED = "com.ralralor.appcloner.action.SOCKS_PROXY_CHANGED";

    /** Kills the app's other processes (same user id), then this one. */
    public void killAppProcesses(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am != null && am.getRunningAppProcesses() != null) {
            for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
                if (info.uid == Process.myUid() && info.pid != Process.myPid()) {
                    Process.killProcess(info.pid);
                }
            }
        }
        Process.killProcess(Process.myPid());
    }

    /**
     * Runs the hooks registered with Runtime.addShutdownHook, which a killed process skips. Only on
     * the device's runtime: a JVM runs them itself when it exits.
     */
    public static void runShutdownHooks() throws Exception {
        if ("Dalvik".equals(System.getProperty("java.vm.name"))) {
            Method runHooks = Class.forName("java.lang.ApplicationShutdownHooks").getDeclaredMethod("runHooks");
            runHooks.setAccessible(true);
            runHooks.invoke(null);
        }
    }

    public static Map<String, Object> getIdentityValues() {
        Context context = com.ralralor.appcloner.classes.Utils.getApplication();
        Map<String, Object> values = new HashMap<>();
        values.put("androidId", Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
        values.put("manufacturer", Build.MANUFACTURER);
        values.put("model", Build.MODEL);
        return values;
    }

    /** Tells the app's other processes that the proxy settings changed. */
    public void announceSocksProxyChanged(Context context) {
        context.sendBroadcast(new Intent(ACTION_SOCKS_PROXY_CHANGED).setPackage(context.getPackageName()));
    }
}
