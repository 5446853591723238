/*
 * Reacts to the app's task being removed by running shutdown hooks synchronously, stopping itself,
 * then killing the app's processes on a background thread so the callback returns at once.
 * onStartCommand returns START_NOT_STICKY, so the system does not recreate the service after its
 * process dies. onBind returns null, so it cannot be bound.
 */
package com.ralralor.appcloner.classes;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.ralralor.appcloner.classes.util.Log;

public class AppExitListenerService extends Service {
    private static final String TAG = "AppExitListenerService";

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.i(TAG, "onStartCommand; ");
        return START_NOT_STICKY;
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        Log.i(TAG, "onTaskRemoved; ");

        // run the shutdown hooks before the app's processes are killed
        try {
            Utils.invokeSecondaryStatic("util.Utils", "runShutdownHooks");
        } catch (Throwable t) {
            Log.w(TAG, t);
        }

        stopSelf();

        // attempt to kill the app's processes, including those running separately
        final Context context = this;
        new Thread() {
            @Override
            public void run() {
                try {
                    Utils.invokeSecondaryInstance("util.Utils", "killAppProcesses", context);
                } catch (Throwable t) {
                    Log.w(TAG, t);
                }
            }
        }.start();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
