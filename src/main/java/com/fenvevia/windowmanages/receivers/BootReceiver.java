package com.fenvevia.windowmanages.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import app.guard.Server;

/**
 * At boot, starts the privileged server; once its binder arrives, the saved apps reopen if auto
 * restore is on.
 */
public final class BootReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (!Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction())) {
            return;
        }
        Context application = context.getApplicationContext();
        application.registerReceiver(new BootBinderStartedReceiver(),
                new IntentFilter(Server.ACTION_BINDER_STARTED));
        new Thread(() -> Server.start(application)).start();
    }
}
