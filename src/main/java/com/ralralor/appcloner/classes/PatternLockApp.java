package com.ralralor.appcloner.classes;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.ralralor.appcloner.classes.util.Log;
import com.ralralor.appcloner.classes.util.activity.OnAppExitListener;

import java.util.List;

/**
 * Works like the OTP lock but shows PatternActivity instead, and can be limited to chosen
 * activities. The list given to install decides which resumed activities get the pattern screen
 * while sUnlocked is false. Exiting the app resets sUnlocked.
 */
public class PatternLockApp extends OnAppExitListener {
    private static final String TAG = PatternLockApp.class.getSimpleName();

    /**
     * A null or empty list means every activity is protected. Otherwise only the listed fully
     * qualified class names are.
     */
    private List<String> mActivityNames;

    public void install(List<String> activityNames) {
        Log.i(TAG, "install; activityNames: " + activityNames);
        mActivityNames = activityNames;
        // The list must be set before onCreate starts the listener, or early resumes would see it
        // as null and protect everything.
        onCreate();
    }

    @Override
    protected void onActivityResumed(Activity activity) {
        super.onActivityResumed(activity);
        if (activity instanceof PatternActivity || activity instanceof SplashScreenActivity) {
            Log.i(TAG, "onActivityResumed; ignoring");
            return;
        }

        // Names must match exactly. With ["com.x.MainActivity"], resuming com.x.SettingsActivity
        // is ignored and stays unlocked.
        if (mActivityNames != null && !mActivityNames.isEmpty()) {
            String activityName = activity.getClass().getName();
            if (!mActivityNames.contains(activityName)) {
                Log.i(TAG, "onActivityResumed; ignoring " + activityName);
                return;
            }
        }

        if (!BaseProtectionActivity.sUnlocked) {
            Intent intent = new Intent(activity, PatternActivity.class);
            intent.putExtra("protection_overlay", true);
            // Same no-animation flag as in the OTP lock.
            intent.addFlags(0x10000);
            activity.startActivity(intent);
            Log.i(TAG, "onActivityResumed; started PatternActivity");
        } else {
            Log.i(TAG, "onActivityResumed; already unlocked; activity: " + activity);
        }
    }

    @Override
    protected void onAppExit(Context context) {
        BaseProtectionActivity.sUnlocked = false;
    }
}
