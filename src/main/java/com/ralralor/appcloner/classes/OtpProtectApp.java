package com.ralralor.appcloner.classes;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.ralralor.appcloner.classes.util.Log;
import com.ralralor.appcloner.classes.util.activity.OnAppExitListener;

/**
 * Shows OtpActivity over each activity that resumes while BaseProtectionActivity.sUnlocked is
 * false, leaving OtpActivity and the splash screen alone. The flag is cleared again on app exit,
 * so every fresh launch asks for a code.
 */
public class OtpProtectApp extends OnAppExitListener {
    private static final String TAG = OtpProtectApp.class.getSimpleName();

    public void install() {
        Log.i(TAG, "install; ");
        // install only starts the inherited listener through onCreate. No other setup happens.
        onCreate();
    }

    @Override
    protected void onActivityResumed(Activity activity) {
        super.onActivityResumed(activity);
        if (activity instanceof OtpActivity || activity instanceof SplashScreenActivity) {
            Log.i(TAG, "onActivityResumed; ignoring");
            return;
        }
        if (!BaseProtectionActivity.sUnlocked) {
            Intent intent = new Intent(activity, OtpActivity.class);
            intent.putExtra("protection_overlay", true);
            // 0x10000 is Intent.FLAG_ACTIVITY_NO_ANIMATION, so the lock screen appears without a
            // transition.
            intent.addFlags(0x10000);
            activity.startActivity(intent);
            Log.i(TAG, "onActivityResumed; started OtpActivity");
        } else {
            Log.i(TAG, "onActivityResumed; already unlocked; activity: " + activity);
        }
    }

    @Override
    protected void onAppExit(Context context) {
        BaseProtectionActivity.sUnlocked = false;
    }
}
