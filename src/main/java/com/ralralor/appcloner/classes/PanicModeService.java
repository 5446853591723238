/*
 * A started service that runs PanicMode.onInit and asks to be kept alive. It starts itself again
 * when its task is removed.
 */
package com.ralralor.appcloner.classes;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.ralralor.appcloner.classes.util.Log;

public class PanicModeService extends Service {
    private static final String TAG = PanicModeService.class.getSimpleName();

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind; the service can only be started.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.i(TAG, "onStartCommand; ");
        try {
            boolean successful = (Boolean) Utils.invokeSecondaryStatic("PanicMode", "onInit", getApplicationContext());
            Log.i(TAG, "onStartCommand; successful: " + successful);
            // Only an explicit false result gives START_NOT_STICKY. An exception, including a null
            // result failing to unbox, falls through to START_STICKY.
            if (!successful) {
                return Service.START_NOT_STICKY;
            }
        } catch (Exception e) {
            Log.w(TAG, e);
        }
        return Service.START_STICKY;
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        // restart the service when the task is removed
        Log.i(TAG, "onTaskRemoved; ");
        try {
            // Any failure to restart is caught and only logged.
            startService(new Intent(this, PanicModeService.class));
        } catch (Throwable t) {
            Log.w(TAG, t);
        }
    }
}
