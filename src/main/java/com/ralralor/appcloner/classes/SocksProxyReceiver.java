/*
 * Turns a broadcast into SOCKS proxy settings. The name, host, port, credentials and a terminate
 * flag are read from extras and committed to the App Cloner preferences. After that it either
 * announces the change and kills the app's processes, or passes a one-line proxy description on,
 * without restarting, to the proxy selector notification.
 */
package com.ralralor.appcloner.classes;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.ralralor.appcloner.classes.util.Log;

public class SocksProxyReceiver extends BroadcastReceiver {
    private static final String TAG = SocksProxyReceiver.class.getSimpleName();

    /**
     * Preference keys that onReceive writes, public so other classes can read the same values.
     */
    public static final String PREF_KEY_API_SOCKS_PROXY_NAME = "apiSocksProxyName";
    public static final String PREF_KEY_API_SOCKS_PROXY_HOST = "apiSocksProxyHost";
    public static final String PREF_KEY_API_SOCKS_PROXY_PORT = "apiSocksProxyPort";
    public static final String PREF_KEY_API_SOCKS_PROXY_USERNAME = "apiSocksProxyUsername";
    public static final String PREF_KEY_API_SOCKS_PROXY_PASSWORD = "apiSocksProxyPassword";

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.i(TAG, "onReceive; intent: " + intent);
        String apiSocksProxyName = null;
        // Each extra is read in its own try, so one failed read keeps that field's default without
        // affecting the others.
        try {
            apiSocksProxyName = intent.getStringExtra("name");
        } catch (Exception e) {
        }
        String apiSocksProxyHost = null;
        try {
            apiSocksProxyHost = intent.getStringExtra("host");
        } catch (Exception e) {
        }
        // The port defaults to 1080, and terminate to true.
        int apiSocksProxyPort = 1080;
        try {
            apiSocksProxyPort = intent.getIntExtra("port", 1080);
        } catch (Exception e) {
        }
        String apiSocksProxyUsername = null;
        try {
            apiSocksProxyUsername = intent.getStringExtra("username");
        } catch (Exception e) {
        }
        String apiSocksProxyPassword = null;
        try {
            apiSocksProxyPassword = intent.getStringExtra("password");
        } catch (Exception e) {
        }
        boolean apiSocksProxyTerminate = true;
        try {
            apiSocksProxyTerminate = intent.getBooleanExtra("terminate", true);
        } catch (Exception e) {
        }

        try {
            Log.i(TAG, "onReceive; apiSocksProxyName: " + apiSocksProxyName + ", apiSocksProxyHost: " + apiSocksProxyHost
                    + ", apiSocksProxyPort: " + apiSocksProxyPort + ", apiSocksProxyUsername: " + apiSocksProxyUsername
                    + ", apiSocksProxyPassword: " + (TextUtils.isEmpty(apiSocksProxyPassword) ? apiSocksProxyPassword : "***")
                    + ", terminate: " + apiSocksProxyTerminate);

            SharedPreferences preferences = Utils.getAppClonerClassesPreferences(context);
            // putString with a null value removes the key, so omitted extras clear earlier
            // settings rather than keeping them.
            Utils.commitAppClonerClassesPreferences(preferences.edit()
                    .putString(PREF_KEY_API_SOCKS_PROXY_NAME, apiSocksProxyName)
                    .putString(PREF_KEY_API_SOCKS_PROXY_HOST, apiSocksProxyHost)
                    .putInt(PREF_KEY_API_SOCKS_PROXY_PORT, apiSocksProxyPort)
                    .putString(PREF_KEY_API_SOCKS_PROXY_USERNAME, apiSocksProxyUsername)
                    .putString(PREF_KEY_API_SOCKS_PROXY_PASSWORD, apiSocksProxyPassword));
            if (apiSocksProxyTerminate) {
                try {
                    // These run in separate try blocks, so the processes are still killed even if
                    // the announcement fails.
                    Utils.invokeSecondaryInstance("util.Utils", "announceSocksProxyChanged", context);
                } catch (Throwable t) {
                    Log.w(TAG, t);
                }
                try {
                    Utils.invokeSecondaryInstance("util.Utils", "killAppProcesses", context);
                } catch (Throwable t) {
                    Log.w(TAG, t);
                }
            } else {
                // proxy line format: host:port[:username:password][ #name]
                String line = apiSocksProxyHost + ":" + apiSocksProxyPort;
                if (!TextUtils.isEmpty(apiSocksProxyUsername) && !TextUtils.isEmpty(apiSocksProxyPassword)) {
                    line += ":" + apiSocksProxyUsername + ":" + apiSocksProxyPassword;
                }
                if (!TextUtils.isEmpty(apiSocksProxyName)) {
                    line += " #" + apiSocksProxyName;
                }
                Log.i(TAG, "onReceive; line: " + (TextUtils.isEmpty(apiSocksProxyPassword)
                        ? line : line.replace(":" + apiSocksProxyPassword, ":***")));
                Utils.invokeSecondaryStatic("ShowProxySelectorNotification", "setProxyInfoFromLine", context, line, -1);
            }
        } catch (Exception e) {
            Log.w(TAG, e);
        }
    }
}
