package com.ralralor.appcloner.classes;

import android.app.Activity;
import android.os.Bundle;

import com.ralralor.appcloner.classes.util.Log;

/**
 * Sets the location from a share intent as the spoof location and finishes immediately.
 */
public class ShareLocationReceiverActivity extends Activity {
    private static final String TAG = ShareLocationReceiverActivity.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            Utils.invokeSecondaryStatic("SpoofLocation", "setSpoofLocationFromShareIntent", getIntent());
        } catch (Exception e) {
            Log.w(TAG, e);
        } finally {
            finish();
        }
    }
}
