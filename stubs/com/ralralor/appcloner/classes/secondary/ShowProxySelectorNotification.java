package com.ralralor.appcloner.classes.secondary;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * A stand-in for the runtime's secondary proxy selector: takes a proxy line,
 * host:port[:username:password][ #name], as the proxy in use. index is its place in the selector's
 * list, -1 for one from outside the list.
 */
public class ShowProxySelectorNotification {
    private static volatile Map<String, Object> sProxyInfo;

    public static void setProxyInfoFromLine(Context context, String line, int index) {
        Map<String, Object> info = new HashMap<>();
        int nameStart = line.indexOf(" #");
        if (nameStart >= 0) {
            info.put("name", line.substring(nameStart + 2));
            line = line.substring(0, nameStart);
        }
        String[] parts = line.trim().split(":");
        if (parts.length != 2 && parts.length != 4 || parts[0].isEmpty()) {
            throw new IllegalArgumentException("Not a proxy line: " + line);
        }
        info.put("host", parts[0]);
        info.put("port", Integer.parseInt(parts[1]));
        if (parts.length == 4) {
            info.put("username", parts[2]);
            info.put("password", parts[3]);
        }
        info.put("index", index);
        sProxyInfo = info;
    }

    static Map<String, Object> getProxyInfo() {
        return sProxyInfo;
    }
}
