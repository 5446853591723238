/*
 * Tests the resize and touch screens against the server for the secondary display. setUp connects
 * to the server and opens the navigation app on display 1 at (0, 0, 960, 720), so the resize
 * screen has one frame to show. touch() sends one MotionEvent at a view point, and each view is
 * laid out at 960 by 360, half the 1920 by 720 screen, so view points are doubled into screen
 * points.
 */
package com.fenvevia.windowmanages;

import static com.fenvevia.windowmanages.HostSetup.stackOf;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import app.guard.ServiceCall;
import com.fenvevia.windowmanages.activities.MainActivity;
import com.fenvevia.windowmanages.activities.ResizeActivity;
import com.fenvevia.windowmanages.activities.TouchActivity;
import com.fenvevia.windowmanages.views.WindowFrameView;
import system.TaskManager;

@RunWith(RobolectricTestRunner.class)
public class ResizeTouchTest {
    private static final String NAVIGATION = "com.car.navigation";
    private static final String MUSIC = "com.car.music";

    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        HostSetup.car();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        HostSetup.waitFor(() -> Application.sCommunicationBinder != null);
        ServiceCall.openApp(NAVIGATION, NAVIGATION + ".MainActivity", 1, new Rect(0, 0, 960, 720));
    }

    /**
     * obtain takes down time, event time, action, x, y and meta state; both times are 0.
     */
    private static void touch(View view, int action, float x, float y) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    @Test
    public void resizeFramesMoveAndSizeThenApplyResizesTheTask() throws Exception {
        main.binding.globalResizeButton.performClick();
        ResizeActivity resize = Robolectric.buildActivity(ResizeActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        WindowFrameView frames = resize.binding.windowFrameView;
        // Frames load asynchronously from the server, so the test waits for the single task's
        // frame.
        HostSetup.waitFor(() -> frames.getFrames().size() == 1);
        // The 1920x720 screen is shown in 960x360, half its size.
        HostSetup.layout(frames, 960, 360);
        // Dragging from (100, 100) to (200, 150) moves by (100, 50) in the view, (200, 100) on the
        // screen, so (0, 0, 960, 720) becomes (200, 100, 1160, 820).
        touch(frames, MotionEvent.ACTION_DOWN, 100, 100);
        touch(frames, MotionEvent.ACTION_MOVE, 200, 150);
        touch(frames, MotionEvent.ACTION_UP, 200, 150);
        // The handle at the bottom right corner sizes the frame.
        touch(frames, MotionEvent.ACTION_DOWN, 575, 405);
        // The frame's bottom right is at (580, 410) in the view, so the down at (575, 405) takes
        // the handle; moving by (-50, -20) is (-100, -40) on the screen, giving right 1060 and
        // bottom 780.
        touch(frames, MotionEvent.ACTION_MOVE, 525, 385);
        touch(frames, MotionEvent.ACTION_UP, 525, 385);

        resize.binding.applyButton.performClick();
        Rect expected = new Rect(200, 100, 1060, 780);
        // Apply sends the bounds to the server, so the test waits until the task shows them and
        // the result dialog reports success.
        HostSetup.waitFor(() -> expected.equals(stackOf(NAVIGATION).taskBounds[0]));
        String result = resize.getString(R.string.resize_result, resize.getString(R.string.success));
        HostSetup.waitFor(() -> result.equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
        resize.binding.exitButton.performClick();
        assertTrue(resize.isFinishing());

        // One app's resize shows only that app's frame, read with its own bounds.
        ServiceCall.openApp(MUSIC, MUSIC + ".MainActivity", 1, new Rect(960, 0, 1920, 720));
        // EXTRA_TASK_ID limits the screen to the music task, whose frame keeps the screen bounds
        // it was opened with.
        Intent one = new Intent(main, ResizeActivity.class).putExtra(MainActivity.EXTRA_TASK_ID, stackOf(MUSIC).taskIds[0]);
        WindowFrameView single = Robolectric.buildActivity(ResizeActivity.class, one).setup().get().binding.windowFrameView;
        HostSetup.waitFor(() -> single.getFrames().size() == 1);
        assertEquals(new RectF(960, 0, 1920, 720), single.getFrames().get(0).bounds);
    }

    @Test
    public void touchPanelTapsAndBackReachTheSecondaryDisplay() {
        main.binding.globalTouchButton.performClick();
        TouchActivity touch = Robolectric.buildActivity(TouchActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        // secondarySize is set asynchronously, and the panel needs it to scale touches.
        HostSetup.waitFor(() -> TouchActivity.secondarySize != null);
        View panel = touch.findViewById(R.id.touchPanel);
        HostSetup.layout(panel, 960, 360);
        // A tap at (480, 90) on the half-size panel is injected at (960, 180) on display 1.
        touch(panel, MotionEvent.ACTION_DOWN, 480, 90);

        MotionEvent injected = (MotionEvent) TaskManager.injectedEvents.get(0).second;
        assertEquals(1, (int) TaskManager.injectedEvents.get(0).first);
        assertEquals(960f, injected.getX(), 0.01f);
        assertEquals(180f, injected.getY(), 0.01f);

        touch.findViewById(R.id.backButton).performClick();
        // The back press is injected entry 2 and also goes to display 1.
        KeyEvent back = (KeyEvent) TaskManager.injectedEvents.get(2).second;
        assertEquals(KeyEvent.KEYCODE_BACK, back.getKeyCode());
        assertEquals(1, (int) TaskManager.injectedEvents.get(2).first);
    }
}
