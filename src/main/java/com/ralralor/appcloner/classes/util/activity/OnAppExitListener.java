package com.ralralor.appcloner.classes.util.activity;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.ralralor.appcloner.classes.AppExitListenerService;
import com.ralralor.appcloner.classes.Utils;
import com.ralralor.appcloner.classes.util.Log;

/**
 * Watches the app's activities once onCreate has run. The app counts as exited when its last
 * started activity stops, other than for a configuration change; a task removed from the recent
 * apps ends the processes through AppExitListenerService.
 */
public abstract class OnAppExitListener {
    private static final String TAG = "OnAppExitListener";

    private int mStartedCount;

    protected void onCreate() {
        Application application = Utils.getApplication();
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
                mStartedCount++;
            }

            @Override
            public void onActivityResumed(Activity activity) {
                OnAppExitListener.this.onActivityResumed(activity);
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
                // Activities started before onCreate ran are not counted, so the count stays at
                // zero or above.
                mStartedCount = Math.max(0, mStartedCount - 1);
                if (mStartedCount == 0 && !activity.isChangingConfigurations()) {
                    Log.i(TAG, "onActivityStopped; app exited");
                    onAppExit(activity.getApplicationContext());
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });

        try {
            application.startService(new Intent(application, AppExitListenerService.class));
        } catch (Exception e) {
            // background starts are refused on newer versions; the lifecycle watch still works
            Log.w(TAG, e);
        }
    }

    protected void onActivityResumed(Activity activity) {
    }

    protected abstract void onAppExit(Context context);
}
