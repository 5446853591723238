/*
 * Passes the intent's action string to SpoofLocation.triggerSpoofGpsTrackActionFromApi, which acts
 * on the GPS track.
 */
package com.ralralor.appcloner.classes;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ralralor.appcloner.classes.util.Log;

public class SpoofGpsTrackReceiver extends BroadcastReceiver {
    private static final String TAG = SpoofGpsTrackReceiver.class.getSimpleName();

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.i(TAG, "onReceive; intent: " + intent);
        try {
            // The extras are not read here; only the action is passed on.
            Utils.invokeSecondaryStatic("SpoofLocation", "triggerSpoofGpsTrackActionFromApi", context, intent.getAction());
        } catch (Exception e) {
            Log.w(TAG, e);
        }
    }
}
