/*
 * Passes a non-empty "locale" string extra from the broadcast to the locale helper's
 * setLocaleFromApi. A missing or empty extra does nothing, and any failure, including in the
 * helper, is only logged.
 */
package com.ralralor.appcloner.classes;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.ralralor.appcloner.classes.util.Log;

public class ChangeLocaleReceiver extends BroadcastReceiver {
    private static final String TAG = "ChangeLocaleReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.i(TAG, "onReceive; intent: " + intent);

        try {
            String localeStr = intent.getStringExtra("locale");
            Log.i(TAG, "onReceive; locale: " + localeStr);
            if (!TextUtils.isEmpty(localeStr)) {
                Utils.invokeSecondaryStatic("ChangeLocale", "setLocaleFromApi", localeStr);
            }
        } catch (Exception e) {
            Log.w(TAG, e);
        }
    }
}
