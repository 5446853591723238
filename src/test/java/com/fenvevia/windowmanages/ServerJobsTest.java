/*
 * Tests the server-backed jobs of the main screen: the running-apps and all-apps lists with their
 * display buttons, saving the layout and restoring it at boot, and raw transactions on the server
 * binder. setUp resets the host and builds a MainActivity that has reached the server. row() lays
 * a list out so RecyclerView binds its rows, then takes the holder at a position; indexOf() finds
 * an item by package name in either kind of list, so the tests do not depend on list order.
 */
package com.fenvevia.windowmanages;

import static com.fenvevia.windowmanages.HostSetup.stackOf;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.IBinder;
import android.os.Parcel;
import android.util.Size;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;

import app.cache.AppSettings;
import app.cache.PropertyStore;
import app.guard.ReplyReader;
import app.guard.ServiceCall;
import app.guard.ServiceDescriptor;
import app.windows.AllAppItem;
import app.windows.AppViewHolder;
import app.windows.RunningAppItem;
import com.fenvevia.windowmanages.activities.BinderDeathRecipient;
import com.fenvevia.windowmanages.activities.MainActivity;
import com.fenvevia.windowmanages.databinding.FragmentAppListBinding;
import com.fenvevia.windowmanages.databinding.ItemAllAppListBinding;
import com.fenvevia.windowmanages.databinding.ItemRunningAppListBinding;
import com.fenvevia.windowmanages.models.PersistentFrameModel;
import com.fenvevia.windowmanages.receivers.BootReceiver;
import ui.AppListLoader;
import ui.BaseBindingFragment;

@RunWith(RobolectricTestRunner.class)
public class ServerJobsTest {
    private static final String NAVIGATION = "com.car.navigation";
    private static final String MUSIC = "com.car.music";

    private Context context;
    private MainActivity main;

    @Before
    public void setUp() {
        context = HostSetup.car();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        HostSetup.waitFor(() -> Application.sCommunicationBinder != null);
    }

    /**
     * findViewHolderForAdapterPosition only finds rows that are laid out, so the list is sized to
     * 1000 by 2000 first.
     */
    private static RecyclerView.ViewHolder row(BaseBindingFragment fragment, int position) {
        RecyclerView list = ((FragmentAppListBinding) fragment.getBinding()).appList;
        HostSetup.layout(list, 1000, 2000);
        return list.findViewHolderForAdapterPosition(position);
    }

    /**
     * Items are RunningAppItem or AllAppItem; any other type fails the cast, and a missing package
     * fails the test.
     */
    private static int indexOf(List items, String packageName) {
        for (int i = 0; i < items.size(); i++) {
            Object item = items.get(i);
            String name = item instanceof RunningAppItem ? ((RunningAppItem) item).packageName : ((AllAppItem) item).packageName;
            if (name.equals(packageName)) {
                return i;
            }
        }
        throw new AssertionError(packageName + " not listed");
    }

    @Test
    public void runningAppsListTheirDisplayAndMoveBetweenDisplays() throws Exception {
        // Navigation opens on display 0 and music on display 1; the loader's refresh fills the
        // list asynchronously, so the test waits for both rows.
        ServiceCall.openApp(NAVIGATION, NAVIGATION + ".MainActivity", 0, null);
        ServiceCall.openApp(MUSIC, MUSIC + ".MainActivity", 1, null);
        List items = main.runningAppListFragment.adapter.items;
        new AppListLoader(3, main.runningAppListFragment).onRefresh();
        HostSetup.waitFor(() -> items.size() == 2);

        ItemRunningAppListBinding navigation = (ItemRunningAppListBinding)
                ((AppViewHolder) row(main.runningAppListFragment, indexOf(items, NAVIGATION))).binding;
        // The location line names the primary display for a task on display 0.
        assertEquals(context.getString(R.string.current_location, context.getString(R.string.primary_display)),
                navigation.locationView.getText().toString());
        assertTrue(navigation.nameView.getText().toString().startsWith("导航"));
        // The buttons move the navigation task to display 1 and back, read through stackOf.
        navigation.move2secondaryButton.performClick();
        assertEquals(1, stackOf(NAVIGATION).displayId);
        navigation.move2primaryButton.performClick();
        assertEquals(0, stackOf(NAVIGATION).displayId);
        // A tap while the rows wait to be rebound has no position and is ignored.
        main.runningAppListFragment.adapter.notifyDataSetChanged();
        navigation.move2secondaryButton.performClick();
        assertEquals(0, stackOf(NAVIGATION).displayId);
    }

    @Test
    public void allAppsListLaunchableAppsAndOpenThemOnEitherDisplay() {
        main.binding.viewPager.setCurrentItem(1, false);
        // The all-apps page is made when page 1 is shown, so the test waits for its adapter and
        // the two installed apps.
        HostSetup.waitFor(() -> main.appListFragment.adapter != null && main.appListFragment.adapter.items.size() == 2);
        List items = main.appListFragment.adapter.items;
        AllAppItem music = (AllAppItem) items.get(indexOf(items, MUSIC));
        assertEquals("音乐", music.appName);
        // Each item's icon is saved to a file whose path the item keeps.
        assertTrue(new File(music.iconPath).isFile());

        ItemAllAppListBinding row = (ItemAllAppListBinding)
                ((AppViewHolder) row(main.appListFragment, indexOf(items, MUSIC))).binding;
        // Opening on the secondary display also starts the app's MainActivity, seen through the
        // application's started intents.
        row.openOnSecondaryButton.performClick();
        assertEquals(1, stackOf(MUSIC).displayId);
        Intent started = shadowOf(main.getApplication()).getNextStartedActivity();
        assertEquals(MUSIC + ".MainActivity", started.getComponent().getClassName());
        row.openOnPrimaryButton.performClick();
        assertEquals(0, stackOf(MUSIC).displayId);
        // After notifyDataSetChanged the row has no position until the next layout, so this tap
        // leaves music on display 0.
        main.appListFragment.adapter.notifyDataSetChanged();
        row.openOnSecondaryButton.performClick();
        assertEquals(0, stackOf(MUSIC).displayId);
    }

    @Test
    public void saveConfigKeepsSecondaryAppsAndBootRestoresThem() throws Exception {
        Rect bounds = new Rect(0, 0, 800, 600);
        // Navigation is on display 1 at (0, 0, 800, 600) and music on display 0; saving keeps only
        // the secondary app, with right edge 800.
        ServiceCall.openApp(NAVIGATION, NAVIGATION + ".MainActivity", 1, bounds);
        ServiceCall.openApp(MUSIC, MUSIC + ".MainActivity", 0, null);
        main.binding.saveConfigButton.performClick();
        HostSetup.waitFor(() -> context.getString(R.string.config_saved).equals(ShadowToast.getTextOfLatestToast()));
        List<PersistentFrameModel> saved = AppSettings.getSavedFrameModels();
        assertEquals(1, saved.size());
        assertEquals(NAVIGATION, saved.get(0).packageName);
        assertEquals(800, saved.get(0).right);

        // With auto restore on and both tasks and binder cleared, the boot receiver connects again
        // and reopens navigation on display 1 with its saved bounds, but not music.
        PropertyStore.instance.putProperty(true, "autoRestore");
        system.TaskManager.reset();
        Application.sCommunicationBinder = null;
        new BootReceiver().onReceive(context, new Intent(Intent.ACTION_BOOT_COMPLETED));
        HostSetup.waitFor(() -> stackOf(NAVIGATION) != null);
        assertNotNull(Application.sCommunicationBinder);
        assertEquals(1, stackOf(NAVIGATION).displayId);
        assertEquals(bounds, stackOf(NAVIGATION).taskBounds[0]);
        assertEquals(null, stackOf(MUSIC));

        // A new main screen waits until its running list has stopped refreshing before checking
        // the subtitle, then binder death (1) changes it to "未连接" and clears the binder.
        MainActivity opened = Robolectric.buildActivity(MainActivity.class).setup().get();
        HostSetup.waitFor(() -> opened.runningAppListFragment.getView() != null && !((FragmentAppListBinding)
                opened.runningAppListFragment.getBinding()).refreshLayout.isRefreshing());
        assertEquals("已连接", opened.getSupportActionBar().getSubtitle());
        new BinderDeathRecipient(1).binderDied();
        HostSetup.waitFor(() -> "未连接".equals(opened.getSupportActionBar().getSubtitle()));
        assertNull(Application.sCommunicationBinder);
    }

    @Test
    public void serverAnswersScreenSizesAndRefusesUnknownCodes() throws Exception {
        // SCREEN_SIZE takes a display id as an int; display 1 answers 1920 by 720 and display 0
        // the primary display's real size, read with READ_SIZE.
        assertEquals(new Size(1920, 720), ServiceCall.call(ServiceDescriptor.SCREEN_SIZE, data -> data.writeInt(1), ReplyReader.READ_SIZE));
        android.graphics.Point primary = new android.graphics.Point();
        main.getWindowManager().getDefaultDisplay().getRealSize(primary);
        assertEquals(new Size(primary.x, primary.y), ServiceCall.call(ServiceDescriptor.SCREEN_SIZE, data -> data.writeInt(0), ReplyReader.READ_SIZE));
        IBinder binder = Application.sCommunicationBinder;
        // The server's binder returns false for a code it does not know, here 99.
        assertFalse(binder.transact(99, Parcel.obtain(), Parcel.obtain(), 0));
    }
}
