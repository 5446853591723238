/*
 * Static helpers shared by the app tests. car() must run at the start of each test so that every
 * later helper works on a reset TaskManager, an empty binder and settings kept in that test's
 * files folder. install() registers an app with a launcher activity, stackOf() finds its task
 * through TaskManager, layout() sizes a view so touch coordinates and list rows work, and
 * waitFor() runs the main looper until work from other threads is done.
 */
package com.fenvevia.windowmanages;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import org.robolectric.shadows.ShadowDisplayManager;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import app.cache.PropertyStore;
import system.StackInfo;
import system.TaskManager;

/**
 * Sets the host up like a car head unit: a secondary display, a few installed apps, fresh
 * settings and no server yet.
 */
public final class HostSetup {
    /**
     * Only static members are used, so no instance is made.
     */
    private HostSetup() {}

    public static Context car() {
        Context context = RuntimeEnvironment.getApplication();
        // The device keeps an app's external cache under Android/data, which the about tab shows.
        File cache = new File(context.getFilesDir().getParentFile(), "sdcard/Android/data/" + context.getPackageName());
        cache.mkdirs();
        ReflectionHelpers.setStaticField(ShadowEnvironment.class, "EXTERNAL_CACHE_DIR", cache.toPath());
        // Tests read display 1 as 1920 by 720, the size given by this qualifier.
        ShadowDisplayManager.addDisplay("w1920dp-h720dp");
        install(context, "com.car.navigation", "导航");
        install(context, "com.car.music", "音乐");
        // The binder is cleared and TaskManager reset before PropertyStore is set up, so each test
        // starts with no server and no tasks, and settings are stored under its own files folder.
        Application.sCommunicationBinder = null;
        TaskManager.reset();
        PropertyStore.instance.init(context.getFilesDir().getAbsolutePath());
        return context;
    }

    /**
     * Adds the package, its MainActivity and a MAIN/LAUNCHER filter for that activity, so queries
     * for launchable apps find it; the label is set on both the activity and the app.
     */
    public static void install(Context context, String packageName, String label) {
        ActivityInfo activity = new ActivityInfo();
        activity.packageName = packageName;
        activity.name = packageName + ".MainActivity";
        activity.nonLocalizedLabel = label;
        activity.applicationInfo = new ApplicationInfo();
        activity.applicationInfo.packageName = packageName;
        activity.applicationInfo.nonLocalizedLabel = label;
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = activity.applicationInfo;
        shadowOf(context.getPackageManager()).installPackage(info);
        shadowOf(context.getPackageManager()).addOrUpdateActivity(activity);
        IntentFilter filter = new IntentFilter("android.intent.action.MAIN");
        filter.addCategory("android.intent.category.LAUNCHER");
        shadowOf(context.getPackageManager()).addIntentFilterForActivity(new ComponentName(packageName, activity.name), filter);
    }

    /**
     * Returns the first stack whose top activity is in the package, or null when none is; the
     * tests read null as the app not running.
     */
    public static StackInfo stackOf(String packageName) {
        for (StackInfo stack : TaskManager.getAllStackInfos()) {
            if (stack.topActivity.getPackageName().equals(packageName)) {
                return stack;
            }
        }
        return null;
    }

    /** Lays the view out at the size given, as a screen would. */
    public static void layout(View view, int width, int height) {
        // EXACTLY specs force the given size whatever the view's layout params, and layout puts it
        // at (0, 0), so touch points map against width and height.
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, width, height);
    }

    /** Runs the main looper until the condition holds, as worker threads finish. */
    public static void waitFor(BooleanSupplier condition) {
        // Up to 500 rounds each move looper time on by 20 ms and sleep 5 ms in real time, about
        // 2.5 s of real waiting in all; a final idle runs what is left, then a false condition
        // fails the test.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        if (!condition.getAsBoolean()) {
            throw new AssertionError("condition not met in time");
        }
    }
}
