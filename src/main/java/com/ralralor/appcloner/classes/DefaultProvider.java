package com.ralralor.appcloner.classes;

import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.ralralor.appcloner.classes.util.Log;

import java.io.InputStream;
import java.util.Arrays;
import java.util.Properties;

import top.canyie.pine.Pine;

/**
 * Starts the runtime in the app's default process: installs the protections that the bundled
 * settings (AppComponentFactory.properties) turn on. The component factory creates it while the
 * Application attaches; otherwise the system creates it as the manifest's provider. It serves no
 * data.
 */
public class DefaultProvider extends ContentProvider {
    private static final String TAG = "DefaultProvider";

    private static Properties sProperties;
    private static boolean sPineInitialized;
    /** The Application whose protections are installed, so a second start for it does nothing. */
    private static Context sStartedFor;

    /**
     * Keeps the factory's properties as the settings for onCreate, before any hook is installed.
     */
    public static void preInitHooking(Properties properties) {
        Log.i(TAG, "preInitHooking; properties: " + properties.stringPropertyNames());
        sProperties = properties;
    }

    public static void initPineHook(boolean isDebuggable) {
        if (!sPineInitialized) {
            Pine.setDebuggable(isDebuggable);
            sPineInitialized = true;
        }
    }

    @Override
    public boolean onCreate() {
        onCreate(getContext());
        return true;
    }

    public void onCreate(Context base) {
        Context context = base.getApplicationContext();
        if (context == null || context == sStartedFor) {
            return;
        }
        sStartedFor = context;
        try {
            if (context instanceof Application) {
                Utils.setApplication((Application) context);
                Utils.initMetaData((Application) context);
            }
            Properties settings = sProperties;
            if (settings == null) {
                settings = new Properties();
                InputStream is = AppClonerAppComponentFactory.class.getResourceAsStream("AppComponentFactory.properties");
                try {
                    settings.load(is);
                } finally {
                    Utils.closeQuietly(is);
                }
            }
            Log.i(TAG, "onCreate; settings: " + settings);

            if (Boolean.parseBoolean(settings.getProperty("otp_protect_app"))) {
                new OtpProtectApp().install();
            }
            if (Boolean.parseBoolean(settings.getProperty("pattern_lock_app"))) {
                // comma separated class names; none means every activity
                String names = settings.getProperty("pattern_lock_activities", "").replace(" ", "");
                new PatternLockApp().install(TextUtils.isEmpty(names) ? null : Arrays.asList(names.split(",")));
            }
        } catch (Exception e) {
            Log.w(TAG, e);
        }
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
