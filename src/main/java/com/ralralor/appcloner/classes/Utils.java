/*
 * Gathers static helpers for the runtime classes, some of which keep state in static fields.
 * setApplication stores the Application that getApplication returns, and getStringsProperties
 * loads its file once and then returns that same object. Secondary classes are named without their
 * package, and this class adds the package and loads them through its own loader. Reflective calls
 * go through invoke, which unwraps InvocationTargetException so callers catch the method's own
 * exception.
 */
package com.ralralor.appcloner.classes;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Process;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;

import com.ralralor.appcloner.classes.util.ReflectionUtil;

import java.io.Closeable;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

/**
 * Helpers of the runtime classes. The secondary classes (util.Utils, SpoofLocation, PanicMode, ...)
 * are loaded by name from the secondary package when first called.
 */
public class Utils {
    /**
     * The trailing dot lets callers pass bare class names.
     */
    private static final String SECONDARY_PACKAGE = "com.ralralor.appcloner.classes.secondary.";
    private static final String PREFERENCES_NAME = "com.ralralor.appcloner.classes";

    private static Application sApplication;
    private static Properties sStringsProperties;

    public static void closeQuietly(Closeable closeable) {
        try {
            if (closeable != null) {
                closeable.close();
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Fills in the Application's meta-data where its package info was loaded without it.
     */
    public static void initMetaData(Application application) throws PackageManager.NameNotFoundException {
        ApplicationInfo info = application.getApplicationInfo();
        if (info.metaData == null) {
            // Throws NameNotFoundException to the caller if the package manager cannot find this
            // package.
            info.metaData = application.getPackageManager()
                    .getApplicationInfo(application.getPackageName(), PackageManager.GET_META_DATA).metaData;
        }
    }

    public static void setApplication(Application application) {
        // Returns null from getApplication until this is first called; later calls replace the
        // stored value.
        sApplication = application;
    }

    public static Application getApplication() {
        return sApplication;
    }

    public static boolean isIsolatedProcess() {
        return Process.isIsolated();
    }

    /**
     * Null when the system does not list this process.
     */
    public static String getCurrentProcessName(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Matches on this process's pid; a missing service or process list also gives null.
        if (am != null && am.getRunningAppProcesses() != null) {
            for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
                if (info.pid == Process.myPid()) {
                    return info.processName;
                }
            }
        }
        return null;
    }

    public static String getDefaultProcessName(Context context) {
        String processName = context.getApplicationInfo().processName;
        // Falls back to the package name, which is the default process name when the manifest sets
        // none.
        return processName != null ? processName : context.getPackageName();
    }

    /**
     * Calls a static method of a secondary class; the method's own exception is thrown unwrapped.
     */
    public static Object invokeSecondaryStatic(String className, String methodName, Object... args) throws Exception {
        return invoke(null, secondaryClass(className), methodName, args);
    }

    /**
     * Calls a method on a new instance of a secondary class.
     */
    public static Object invokeSecondaryInstance(String className, String methodName, Object... args) throws Exception {
        Class<?> clazz = secondaryClass(className);
        // Needs a no-argument constructor. Each call makes a fresh instance, so no instance state
        // carries between calls.
        return invoke(clazz.getDeclaredConstructor().newInstance(), clazz, methodName, args);
    }

    private static Class<?> secondaryClass(String className) throws ClassNotFoundException {
        // Passing true initialises the class, so its static initialisers run on the first call.
        return Class.forName(SECONDARY_PACKAGE + className, true, Utils.class.getClassLoader());
    }

    private static Object invoke(Object target, Class<?> clazz, String methodName, Object[] args) throws Exception {
        // A null target makes this a static call.
        Method method = ReflectionUtil.findMethodByArguments(clazz, methodName, args);
        try {
            return method.invoke(target, args);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            // Checked exceptions, unchecked exceptions and Errors are rethrown as they are; any
            // other Throwable cause keeps the wrapper.
            if (cause instanceof Exception) {
                throw (Exception) cause;
            }
            if (cause instanceof Error) {
                throw (Error) cause;
            }
            throw e;
        }
    }

    public static SharedPreferences getAppClonerClassesPreferences(Context context) {
        return context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    public static void applyAppClonerClassesPreferences(SharedPreferences.Editor editor) {
        // apply queues the write and returns at once, while the commit variant below writes
        // synchronously and reports success.
        editor.apply();
    }

    public static boolean commitAppClonerClassesPreferences(SharedPreferences.Editor editor) {
        return editor.commit();
    }

    public static Bundle getActivityMetaData(Activity activity) throws PackageManager.NameNotFoundException {
        // Throws NameNotFoundException if the component is not found; metaData is null when the
        // activity declares none.
        return activity.getPackageManager()
                .getActivityInfo(activity.getComponentName(), PackageManager.GET_META_DATA).metaData;
    }

    public static Intent getLaunchIntent(Context context, String packageName) {
        return context.getPackageManager().getLaunchIntentForPackage(packageName);
    }

    public static void makeFullScreen(Activity activity) {
        Window window = activity.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // IMMERSIVE_STICKY shows the bars briefly after a swipe and then hides them again.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    public static int dp2px(Context context, int dp) {
        // For example, 48 dp at density 2.75 gives 132 px.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    /**
     * The runtime's texts, from strings.properties beside this class (UTF-8).
     */
    public static synchronized Properties getStringsProperties() throws Exception {
        // Synchronised, so concurrent first calls load the file only once; all callers then share
        // the same Properties object.
        if (sStringsProperties == null) {
            Properties properties = new Properties();
            InputStream is = Utils.class.getResourceAsStream("strings.properties");
            try {
                // Read through a UTF-8 reader, because Properties.load on a bare InputStream
                // assumes ISO-8859-1.
                properties.load(new InputStreamReader(is, StandardCharsets.UTF_8));
            } finally {
                closeQuietly(is);
            }
            sStringsProperties = properties;
        }
        return sStringsProperties;
    }

    public static String getAppName(Context context) {
        return String.valueOf(context.getApplicationInfo().loadLabel(context.getPackageManager()));
    }

    /**
     * Tints the text cursor; before API 29 the cursor keeps its theme colour.
     */
    public static void setCursorDrawableColor(EditText editText, int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            Drawable drawable = editText.getTextCursorDrawable();
            if (drawable != null) {
                // mutate gives this cursor its own drawable state, so the tint does not spread to
                // other views sharing the drawable.
                drawable = drawable.mutate();
                drawable.setTint(color);
                editText.setTextCursorDrawable(drawable);
            }
        }
    }
}
