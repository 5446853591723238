/*
 * Hosts the main screen and owns the app's link to the server. onCreate builds the tabs and
 * buttons, then registers BinderStartedReceiver and starts the server over ADB on a worker thread,
 * unless a binder is already held. Worker threads finish by posting a MainActivityRunnable case to
 * the UI thread, directly or through report, which does nothing while no main screen is open.
 */
package com.fenvevia.windowmanages.activities;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.tabs.TabLayoutMediator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.cache.AppSettings;
import app.guard.ReplyReader;
import app.guard.Server;
import app.guard.ServiceCall;
import app.guard.ServiceDescriptor;
import app.launcher.LaunchableAppItem;
import app.windows.AppPagerAdapter;
import kotlin.ExceptionsKt;
import com.fenvevia.windowmanages.Application;
import com.fenvevia.windowmanages.R;
import com.fenvevia.windowmanages.databinding.ActivityMainBinding;
import com.fenvevia.windowmanages.models.PersistentFrameModel;
import logging.Logger;
import ui.AboutFragment;
import ui.AppListFragment;
import ui.Messages;
import ui.RunningAppListFragment;

/**
 * The main screen: running apps, all apps and about tabs, and the global resize, global touch and
 * save config buttons. It starts the privileged server and waits for its binder.
 */
public final class MainActivity extends AppCompatActivity {
    /**
     * ResizeActivity reads it with -1 as default, and without it frames every window of the
     * secondary display.
     */
    public static final String EXTRA_TASK_ID = "taskId";

    /** The main screen that states are reported to, null while none is open. */
    public static MainActivity instance;

    public ActivityMainBinding binding;
    public final RunningAppListFragment runningAppListFragment = new RunningAppListFragment();
    public final AppListFragment appListFragment = new AppListFragment();
    public final AboutFragment aboutFragment = new AboutFragment();
    private BinderStartedReceiver binderReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Makes this screen the target of report.
        instance = this;
        binding = ActivityMainBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Tab order here must match titles below: running, all, about.
        binding.viewPager.setAdapter(new AppPagerAdapter(this,
                Arrays.asList(runningAppListFragment, appListFragment, aboutFragment)));
        int[] titles = {R.string.running, R.string.all, R.string.about};
        new TabLayoutMediator(binding.tabLayout, binding.viewPager,
                (tab, position) -> tab.setText(titles[position])).attach();
        binding.globalResizeButton.setOnClickListener(new MainClickListener(this, 0));
        binding.globalTouchButton.setOnClickListener(new MainClickListener(this, 1));
        binding.saveConfigButton.setOnClickListener(new MainClickListener(this, 2));
        // Last, after the layout exists, since it sets the action bar subtitle.
        setupCommunicationBinder();
    }

    /** Listens for the server's binder, and starts the server unless it is connected already. */
    private void setupCommunicationBinder() {
        binderReceiver = new BinderStartedReceiver(this);
        // Registered before the server is started, so a binder broadcast that arrives quickly is
        // not missed.
        registerReceiver(binderReceiver, new IntentFilter(Server.ACTION_BINDER_STARTED));
        // The binder stays in the static field while the process lives, so a new main screen
        // reuses it.
        if (Application.sCommunicationBinder != null) {
            showConnectedState(this);
            return;
        }
        showDisconnectedState(this);
        // Starting goes through the ADB shell, which blocks on I/O, so it stays off the UI thread.
        new Thread(() -> {
            if (!Server.start(this)) {
                runOnUiThread(() -> Messages.showToast(this, R.string.failed_to_start_service));
            }
        }).start();
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(binderReceiver);
        // A recreated screen may have set instance before this one is destroyed; clearing only our
        // own reference keeps report reaching the newer screen.
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }

    /** Runs MainActivityRunnable's case on the open main screen, if there is one. */
    public static void report(int caseIndex) {
        // Read once into a local so a concurrent onDestroy cannot null it between the check and
        // the use.
        MainActivity activity = instance;
        if (activity != null) {
            activity.runOnUiThread(new MainActivityRunnable(activity, caseIndex));
        }
    }

    public static void onGlobalResizeClick(MainActivity activity, View view) {
        // Without EXTRA_TASK_ID, so ResizeActivity frames every window.
        activity.startActivity(new Intent(activity, ResizeActivity.class));
    }

    public static void onGlobalTouchClick(MainActivity activity, View view) {
        activity.startActivity(new Intent(activity, TouchActivity.class));
    }

    /** Stores the secondary display's apps and their bounds, for auto restore at boot. */
    public static void onSaveConfigClick(MainActivity activity, View view) {
        // The server call blocks, so it runs off the UI thread.
        new Thread(() -> {
            int state;
            try {
                List<PersistentFrameModel> models = new ArrayList<>();
                // No request fields; the reply is read as a list of LaunchableAppItem, each copied
                // into a PersistentFrameModel.
                for (Object item : (List) ServiceCall.call(ServiceDescriptor.LAUNCHABLE_APPS, null, ReplyReader.READ_LAUNCHABLE_APPS)) {
                    LaunchableAppItem app = (LaunchableAppItem) item;
                    models.add(new PersistentFrameModel(app.packageName, app.activityName, app.left, app.top, app.right, app.bottom));
                }
                AppSettings.saveFrameModels(models);
                // Case 2 reports a saved config and 3 a failure, including an unconnected server,
                // whose RemoteException lands in the catch.
                state = 2;
            } catch (Exception e) {
                Logger.error(ExceptionsKt.stackTraceToString(e));
                state = 3;
            }
            activity.runOnUiThread(new MainActivityRunnable(activity, state));
        }).start();
    }

    public static void showConnectedState(MainActivity activity) {
        activity.getSupportActionBar().setSubtitle("已连接");
    }

    public static void showDisconnectedState(MainActivity activity) {
        activity.getSupportActionBar().setSubtitle("未连接");
    }

    public static void showSaveSuccess(MainActivity activity) {
        Messages.showToast(activity, R.string.config_saved);
    }

    public static void showSaveFailure(MainActivity activity) {
        Messages.showToast(activity, R.string.failed_to_save_config);
    }

    public static void showResizeSuccess(MainActivity activity) {
        Messages.showToast(activity, R.string.success);
    }

    public static void showResizeFailure(MainActivity activity) {
        Messages.showToast(activity, R.string.failed);
    }

    public static void showTouchSuccess(MainActivity activity) {
        Messages.showToast(activity, R.string.please_do_not_touch);
    }

    public static void showTouchFailure(MainActivity activity) {
        Messages.showToast(activity, R.string.failed);
    }

    /** A list that loads shows the server reachable again. */
    public static void showLoadSuccess(MainActivity activity) {
        showConnectedState(activity);
    }

    public static void showLoadFailure(MainActivity activity) {
        activity.getSupportActionBar().setSubtitle(R.string.failed_to_load_window_info);
    }
}
