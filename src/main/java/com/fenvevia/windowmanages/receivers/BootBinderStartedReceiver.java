/*
 * Receives the server's binder once and stores it as the app-wide communication binder. It links a
 * death recipient so that the binder can be cleared when the server dies. With auto restore
 * enabled, a background thread reopens each saved frame model on the secondary display through
 * ServiceCall.openApp.
 */
package com.fenvevia.windowmanages.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.IBinder;
import android.os.RemoteException;

import app.cache.AppSettings;
import app.guard.Server;
import app.guard.ServiceCall;
import kotlin.ExceptionsKt;
import com.fenvevia.windowmanages.Application;
import com.fenvevia.windowmanages.activities.BinderDeathRecipient;
import com.fenvevia.windowmanages.activities.MainActivity;
import com.fenvevia.windowmanages.models.PersistentFrameModel;
import logging.Logger;

/**
 * Takes the binder that the server started at boot hands over and, with auto restore on, reopens
 * the saved apps on the secondary display at their bounds.
 */
public final class BootBinderStartedReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // Unregistered first, so only the first binder broadcast is handled.
        context.getApplicationContext().unregisterReceiver(this);
        IBinder binder = intent.getBundleExtra(Server.EXTRA_BINDER).getBinder(Server.EXTRA_BINDER);
        // Stored before linkToDeath. If linking fails, onBinderDied clears it again and restore is
        // skipped.
        Application.sCommunicationBinder = binder;
        try {
            binder.linkToDeath(new BinderDeathRecipient(1), 0);
        } catch (RemoteException e) {
            onBinderDied();
            return;
        }
        if (AppSettings.isAutoRestore()) {
            // restore makes one blocking service call per saved app, so it runs on its own thread
            // rather than in onReceive.
            new Thread(BootBinderStartedReceiver::restore).start();
        }
    }

    private static void restore() {
        for (PersistentFrameModel model : AppSettings.getSavedFrameModels()) {
            try {
                ServiceCall.openApp(model.packageName, model.activityName, 1,
                        new Rect(model.left, model.top, model.right, model.bottom));
            } catch (RemoteException e) {
                // A failing app is logged and the loop goes on with the next one.
                Logger.error(ExceptionsKt.stackTraceToString(e));
            }
        }
    }

    public static void onBinderDied() {
        Application.sCommunicationBinder = null;
        Logger.log("The server's binder died");
        MainActivity.report(1);
    }
}
