package com.ralralor.appcloner.classes.secondary;

import android.content.SharedPreferences;

import com.ralralor.appcloner.classes.SocksProxyReceiver;
import com.ralralor.appcloner.classes.Utils;

import java.util.HashMap;
import java.util.Map;

/**
 * A stand-in for the runtime's secondary SocksProxy: the proxy in use is the one last selected, or
 * else the one that the API stored in the preferences. The password is never reported.
 */
public class SocksProxy {
    public static Map<String, Object> getSocksProxyInfo() {
        Map<String, Object> info = new HashMap<>();
        Map<String, Object> selected = ShowProxySelectorNotification.getProxyInfo();
        if (selected != null) {
            info.putAll(selected);
        } else {
            SharedPreferences preferences = Utils.getAppClonerClassesPreferences(Utils.getApplication());
            info.put("name", preferences.getString(SocksProxyReceiver.PREF_KEY_API_SOCKS_PROXY_NAME, null));
            info.put("host", preferences.getString(SocksProxyReceiver.PREF_KEY_API_SOCKS_PROXY_HOST, null));
            info.put("port", preferences.getInt(SocksProxyReceiver.PREF_KEY_API_SOCKS_PROXY_PORT, 1080));
            info.put("username", preferences.getString(SocksProxyReceiver.PREF_KEY_API_SOCKS_PROXY_USERNAME, null));
        }
        info.remove("password");
        return info;
    }
}
