/*
 * Gate activity shown in front of an app's real entry activity. Its protected methods are the
 * gate's outcomes: startApp forwards to the real activity, startDecoyApp opens another package,
 * onUnauthorized informs panic mode, and exit closes the app. onCreate reads the real activity
 * name from this activity's metadata. If an earlier instance already unlocked, onCreate forwards
 * at once.
 */
package com.ralralor.appcloner.classes;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Window;
import android.view.WindowManager;

import com.ralralor.appcloner.classes.util.Log;

public class BaseProtectionActivity extends Activity {
    private static final String TAG = "BaseProtectionActivity";

    /**
     * When true, the metadata is not read, so startApp only reports success and finishes this
     * activity.
     */
    public static final String EXTRA_PROTECTION_OVERLAY = "protection_overlay";

    /**
     * Static, so once any instance unlocks, later instances in the same process forward straight
     * to the app.
     */
    public static boolean sUnlocked;
    private static boolean sExitPending;

    private boolean mStarted;
    private String mOriginalActivityName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        boolean protectionOverlay = getIntent().getBooleanExtra(EXTRA_PROTECTION_OVERLAY, false);
        Log.i(TAG, "onCreate; protectionOverlay: " + protectionOverlay);
        if (!protectionOverlay) {
            try {
                Bundle metaData = Utils.getActivityMetaData(this);
                if (metaData != null) {
                    mOriginalActivityName = metaData.getString("com.ralralor.appcloner.originalActivityName");
                    // A leading dot is relative to the package, e.g. ".MainActivity" in
                    // "com.example" becomes "com.example.MainActivity".
                    if (mOriginalActivityName != null && mOriginalActivityName.startsWith(".")) {
                        mOriginalActivityName = getPackageName() + mOriginalActivityName;
                    }
                    Log.i(TAG, "onCreate; mOriginalActivityName: " + mOriginalActivityName);
                }
            } catch (Exception e) {
                Log.w(TAG, e);
                // A failure reading the metadata closes the app rather than leaving the gate
                // without a target.
                exit();
            }
        }

        if (sUnlocked) {
            startApp();
        }
    }

    protected void setTheme() {
        try {
            setTheme(android.R.style.Theme_NoTitleBar_Fullscreen);

            if (Build.VERSION.SDK_INT > 21) {
                Window window = getWindow();
                if (window != null) {
                    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                    window.setNavigationBarColor(Color.DKGRAY);
                }
            }
        } catch (Exception e) {
            Log.w(TAG, e);
        }
    }

    protected void onUnauthorized() {
        Log.i(TAG, "onUnauthorized; ");

        try {
            // The helper's result is kept statically; while true, exit returns without closing
            // anything.
            sExitPending = (boolean) Utils.invokeSecondaryStatic("PanicMode", "onUnauthorized");
            Log.i(TAG, "onOk; mExitPending: " + sExitPending);
        } catch (Exception e) {
            Log.w(TAG, e);
        }
    }

    protected void startApp() {
        Log.i(TAG, "startApp; ");

        // Prevents a second launch if startApp is reached both from onCreate and from a later
        // unlock of the same instance.
        if (mStarted) {
            Log.i(TAG, "startApp; already started");
            return;
        }
        mStarted = true;

        try {
            // notify panic mode of the successful authorization
            Utils.invokeSecondaryStatic("PanicMode", "onAuthorized");
        } catch (Exception e) {
            Log.w(TAG, e);
        }

        sUnlocked = true;

        if (!TextUtils.isEmpty(mOriginalActivityName)) {
            try {
                // Copies the launching intent, including action and extras, and retargets it at
                // the original class. The class must load through Class.forName. A failure is
                // logged, and the gate still finishes.
                Intent i = new Intent(getIntent());
                i.setComponent(new ComponentName(this, Class.forName(mOriginalActivityName)));
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                Log.i(TAG, "startApp; i: " + i);
                startActivity(i);
            } catch (Exception e) {
                Log.w(TAG, e);
            }
        }

        finish();
    }

    protected void startDecoyApp(String decoyPackageName) {
        Log.i(TAG, "startDecoyApp; decoyPackageName: " + decoyPackageName);

        try {
            Intent decoyIntent = Utils.getLaunchIntent(this, decoyPackageName);
            if (decoyIntent != null) {
                // CLEAR_TOP with NEW_TASK replaces the flags from the launch intent. This activity
                // finishes even when the decoy package has no launch intent.
                decoyIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(decoyIntent);
            }
        } catch (Exception e) {
            Log.w(TAG, e);
        }

        finish();
    }

    protected final void exit() {
        Log.i(TAG, "exit; sExitPending: " + sExitPending);

        if (sExitPending) {
            return;
        }

        // The task is removed at once. The process kill runs on a thread after a 250 ms pause, so
        // exit returns immediately. An interrupted sleep only shortens the pause, and
        // System.exit(0) still follows.
        finishAndRemoveTask();

        final Context context = this;
        new Thread() {

            @Override
            public void run() {
                try {
                    Thread.sleep(250);
                } catch (InterruptedException ignored) {
                }

                try {
                    // attempt to kill the app's processes, including those running separately
                    Utils.invokeSecondaryInstance("util.Utils", "killAppProcesses", context);
                } catch (Exception e) {
                    Log.w(TAG, e);
                }

                System.exit(0);
            }
        }.start();
    }

}
