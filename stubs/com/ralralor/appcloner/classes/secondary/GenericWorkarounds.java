package com.ralralor.appcloner.classes.secondary;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.ralralor.appcloner.classes.Utils;

import org.json.JSONObject;

/**
 * A stand-in for the runtime's secondary GenericWorkarounds: reports whether Instagram, whose
 * workarounds it holds, is installed and in which version.
 */
public class GenericWorkarounds {
    public static JSONObject getInstagramValues() throws Exception {
        JSONObject values = new JSONObject();
        try {
            PackageInfo info = Utils.getApplication().getPackageManager().getPackageInfo("com.instagram.android", 0);
            values.put("installed", true);
            values.put("versionName", info.versionName);
        } catch (PackageManager.NameNotFoundException e) {
            values.put("installed", false);
        }
        return values;
    }
}
