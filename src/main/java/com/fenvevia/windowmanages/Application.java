package com.fenvevia.windowmanages;

import android.os.IBinder;

import com.fenvevia.windowmanages.activities.GuideActivity;

import cat.ereza.customactivityoncrash.config.CaocConfig;

public class Application extends android.app.Application {
    /**
     * The privileged server's binder, null until the server has handed it over and again after it
     * died.
     */
    public static IBinder sCommunicationBinder;

    @Override
    public void onCreate() {
        super.onCreate();
        // An uncaught crash opens the error screen, whose layout the app overrides, with restart.
        CaocConfig.Builder.create().restartActivity(GuideActivity.class).apply();
    }
}
