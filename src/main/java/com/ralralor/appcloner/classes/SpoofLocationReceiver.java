/*
 * Reads spoof coordinates from string extras and passes them to
 * SpoofLocation.setSpoofLocationFromApi.
 */
package com.ralralor.appcloner.classes;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ralralor.appcloner.classes.util.Log;

public class SpoofLocationReceiver extends BroadcastReceiver {
    private static final String TAG = SpoofLocationReceiver.class.getSimpleName();

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.i(TAG, "onReceive; intent: " + intent);
        double latitude = 0;
        try {
            latitude = Double.parseDouble(intent.getStringExtra("latitude"));
        } catch (Exception e) {
            // Latitude is required: a missing extra, which makes parseDouble throw on null, or
            // unparseable text stops the method with nothing logged.
            return;
        }
        double longitude = 0;
        try {
            // Unlike latitude, a bad or missing longitude leaves 0.
            longitude = Double.parseDouble(intent.getStringExtra("longitude"));
        } catch (Exception e) {
        }
        // Boxed so that a missing altitude is passed on as null rather than 0.
        Float altitude = null;
        try {
            altitude = Float.parseFloat(intent.getStringExtra("altitude"));
        } catch (Exception e) {
        }
        try {
            Log.i(TAG, "onReceive; latitude: " + latitude + ", longitude: " + longitude + ", altitude: " + altitude);
            // A point of exactly (0, 0) is never applied. Latitude "0" with no longitude extra is
            // dropped.
            if (latitude != 0 || longitude != 0) {
                Utils.invokeSecondaryStatic("SpoofLocation", "setSpoofLocationFromApi", context, latitude, longitude, altitude);
            }
        } catch (Exception e) {
            Log.w(TAG, e);
        }
    }
}
