/*
 * Drives the guide, main, about and crash screens under Robolectric. Each test starts from
 * HostSetup.car(): fresh settings, two installed apps, a secondary display and no server binder.
 * connectedMain() builds MainActivity and waits until Application.sCommunicationBinder is set,
 * because the connection is made asynchronously and waitFor keeps running the main looper until
 * then. content() returns the root view of an activity's layout so that a generated binding can be
 * bound to it.
 */
package com.fenvevia.windowmanages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import app.cache.AppSettings;
import app.cache.PropertyStore;
import cat.ereza.customactivityoncrash.activity.DefaultErrorActivity;
import cat.ereza.customactivityoncrash.CustomActivityOnCrash;
import cat.ereza.customactivityoncrash.config.CaocConfig;
import com.fenvevia.windowmanages.activities.BinderDeathRecipient;
import com.fenvevia.windowmanages.activities.GuideActivity;
import com.fenvevia.windowmanages.activities.MainActivity;
import com.fenvevia.windowmanages.databinding.ActivityGuideBinding;
import com.fenvevia.windowmanages.databinding.CustomactivityoncrashDefaultErrorActivityBinding;
import com.fenvevia.windowmanages.databinding.FragmentAboutBinding;
import system.TaskManager;

@RunWith(RobolectricTestRunner.class)
public class AppScreensTest {
    private android.content.Context context;

    @Before
    public void setUp() {
        context = HostSetup.car();
    }

    /**
     * Tests that need the server use this instead of building MainActivity directly, so no step
     * runs before the binder exists.
     */
    private MainActivity connectedMain() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        HostSetup.waitFor(() -> Application.sCommunicationBinder != null);
        return main;
    }

    @Test
    public void guideOnFirstRunThenConfirmReachesMainWithThreeTabs() {
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        ActivityGuideBinding binding = ActivityGuideBinding.bind(content(guide));

        // Without the agreement box checked, confirm only shows the attention toast and starts
        // nothing.
        binding.confirm.performClick();
        assertEquals(context.getString(R.string.attention), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(guide).getNextStartedActivity());

        // Once agreed, confirm starts MainActivity and stores GUIDE_VERSION as the initialized
        // version.
        binding.agreed.setChecked(true);
        binding.confirm.performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
        assertEquals(GuideActivity.GUIDE_VERSION, AppSettings.getInitializedVersion());

        // Later runs skip the guide.
        GuideActivity again = Robolectric.buildActivity(GuideActivity.class).setup().get();
        // With that version now stored, a new guide finishes itself during setup.
        assertTrue(again.isFinishing());
        MainActivity main = connectedMain();
        // Tab 2, the third tab, is the about tab.
        assertEquals(3, main.binding.tabLayout.getTabCount());
        assertEquals(context.getString(R.string.about), main.binding.tabLayout.getTabAt(2).getText());
    }

    @Test
    public void shellTestReportsPassAndExitLeaves() {
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        // The shell test ends with an alert whose title is the success string; waitFor runs the
        // looper until it appears.
        guide.findViewById(R.id.requireOpenShellTest).performClick();
        HostSetup.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().equals(context.getString(R.string.success)));
        // The ADB button opens the system's developer settings screen.
        guide.findViewById(R.id.requireOpenAdb).performClick();
        assertEquals(android.provider.Settings.ACTION_APPLICATION_DEVELOPMENT_SETTINGS,
                shadowOf(guide).getNextStartedActivity().getAction());
        guide.findViewById(R.id.exit).performClick();
        assertTrue(guide.isFinishing());
    }

    @Test
    public void serverConnectsThroughAdbAndBinderDeathDisconnects() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        // The subtitle changes to "已连接" only after the server is reached, so the test waits for
        // it.
        HostSetup.waitFor(() -> "已连接".equals(main.getSupportActionBar().getSubtitle()));
        assertNotNull(Application.sCommunicationBinder);

        // Running binderDied by hand clears the shared binder, and idling the main looper lets
        // queued work run so the subtitle shows "未连接" before the checks.
        new BinderDeathRecipient(0).binderDied();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(Application.sCommunicationBinder);
        assertEquals("未连接", main.getSupportActionBar().getSubtitle());
    }

    @Test
    public void aboutTabDialogsLogsMapSizeAndAutoRestore() throws Exception {
        MainActivity main = connectedMain();
        // The about page's view is not made until page 2 is shown, so the test waits for it before
        // taking its binding.
        main.binding.viewPager.setCurrentItem(2, false);
        HostSetup.waitFor(() -> main.aboutFragment.getView() != null);
        FragmentAboutBinding about = (FragmentAboutBinding) main.aboutFragment.getBinding();
        assertEquals(View.VISIBLE, about.expired.getVisibility());

        // The wechat button shows a dialog, and a click on its custom view closes it.
        about.wechat.performClick();
        Dialog qr = ShadowDialog.getLatestDialog();
        assertTrue(qr.isShowing());
        qr.getWindow().findViewById(androidx.appcompat.R.id.custom).performClick();
        assertTrue(!qr.isShowing());

        // With no logs folder a toast says the list is empty; after one file is written under the
        // external cache the dialog lists it, and choosing item 0 shows its content.
        about.seeLogs.performClick();
        assertEquals(context.getString(R.string.empty_logs_list), ShadowToast.getTextOfLatestToast());
        File logs = new File(main.getExternalCacheDir(), "logs");
        logs.mkdirs();
        Files.write(new File(logs, "2024-09-03.log").toPath(), "started".getBytes());
        about.seeLogs.performClick();
        ListView list = ShadowAlertDialog.getLatestAlertDialog().getListView();
        shadowOf(list).performItemClick(0);
        assertEquals("started", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        about.updateLogs.performClick();
        assertEquals("更新日志", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());

        // Code 17 reads the map size into the radio group; a change is sent back with code 16.
        TaskManager.setMapType(4);
        // refreshNavigationType reads map type 4 and checks largeMap once the looper has run;
        // checking smallMap then sets map type 3.
        main.aboutFragment.refreshNavigationType();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(R.id.largeMap, about.navigationType.getCheckedRadioButtonId());
        about.smallMap.setChecked(true);
        assertEquals(3, TaskManager.getMapType());

        // PropertyStore is reloaded before the check, so AppSettings reads the stored value; the
        // switch also starts GuideActivity.
        about.autoRestoreSwitch.setChecked(true);
        shadowOf(Looper.getMainLooper()).idle();
        PropertyStore.instance.load();
        assertTrue(AppSettings.isAutoRestore());
        assertEquals(GuideActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void crashScreenOffersRestartAndDetails() {
        // The crash config restarts at GuideActivity; the error screen is built with the config
        // and a stack trace under the library's extra keys, and the more-info button opens a
        // dialog.
        CaocConfig config = CustomActivityOnCrash.getConfig();
        assertEquals(GuideActivity.class, config.getRestartActivityClass());
        Intent intent = new Intent(context, DefaultErrorActivity.class)
                .putExtra("cat.ereza.customactivityoncrash.EXTRA_CONFIG", config)
                .putExtra("cat.ereza.customactivityoncrash.EXTRA_STACK_TRACE", "java.lang.IllegalStateException: boom");
        DefaultErrorActivity error = Robolectric.buildActivity(DefaultErrorActivity.class, intent).setup().get();
        CustomactivityoncrashDefaultErrorActivityBinding binding = CustomactivityoncrashDefaultErrorActivityBinding.bind(content(error));
        assertEquals(context.getString(R.string.customactivityoncrash_error_activity_restart_app),
                binding.customactivityoncrashErrorActivityRestartButton.getText().toString());
        binding.customactivityoncrashErrorActivityMoreInfoButton.performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    /**
     * The first child of android.R.id.content is the root of the layout the activity set.
     */
    private static View content(android.app.Activity activity) {
        return ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }
}
