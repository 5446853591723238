package system;

import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.display.DisplayManager;
import android.os.Bundle;
import android.util.Pair;
import android.view.Display;
import android.view.InputEvent;
import android.view.Surface;
import android.window.TaskSnapshot;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the device's hidden system calls that the privileged server makes on a car head
 * unit: the activity task manager (list stacks, start on a display, move, resize; no snapshots), input
 * injection, display mirroring and the car's navigation map size setting. The host has none of
 * them, so this holds the tasks in memory and changes them as the calls ask; starting an activity
 * also goes through the host's own startActivity, and what reaches a display is recorded.
 */
public final class TaskManager {
    private static final List<StackInfo> stacks = new ArrayList<>();
    private static int nextId = 1;
    private static int mapType = 3;

    /** Every input event injected so far, with the display it was sent to. */
    public static final List<Pair<Integer, InputEvent>> injectedEvents = new ArrayList<>();

    /** The surface each display is mirrored into, last one first. */
    public static final List<Pair<Integer, Surface>> mirrors = new ArrayList<>();

    private TaskManager() {}

    /** Forgets every task and event, as a restart of the device would. */
    public static synchronized void reset() {
        stacks.clear();
        injectedEvents.clear();
        mirrors.clear();
    }

    public static synchronized List<StackInfo> getAllStackInfos() {
        return new ArrayList<>(stacks);
    }

    /**
     * Starts the activity on the display and with the bounds that options ask for, a missing
     * display meaning the default one, and puts its task on top. An activity that already has a
     * task gets that task back.
     */
    public static synchronized int startActivity(Context context, Intent intent, Bundle options) {
        ActivityOptions activityOptions = ActivityOptions.fromBundle(options);
        DisplayManager displayManager = context.getSystemService(DisplayManager.class);
        Display display = displayManager.getDisplay(activityOptions.getLaunchDisplayId());
        if (display == null) {
            display = displayManager.getDisplay(Display.DEFAULT_DISPLAY);
        }
        Rect bounds = activityOptions.getLaunchBounds();
        if (bounds == null) {
            Point size = new Point();
            display.getRealSize(size);
            bounds = new Rect(0, 0, size.x, size.y);
        }
        context.startActivity(intent, options);
        StackInfo stack = null;
        for (StackInfo each : stacks) {
            if (each.topActivity.equals(intent.getComponent())) {
                stack = each;
            }
        }
        if (stack == null) {
            stack = new StackInfo();
            stack.stackId = nextId;
            stack.taskIds = new int[]{nextId++};
            stack.topActivity = intent.getComponent();
        }
        stacks.remove(stack);
        stacks.add(0, stack);
        stack.displayId = display.getDisplayId();
        stack.taskBounds = new Rect[]{bounds};
        return stack.taskIds[0];
    }

    public static synchronized boolean moveTaskToDisplay(int taskId, int displayId) {
        StackInfo stack = find(taskId);
        if (stack == null) {
            return false;
        }
        stack.displayId = displayId;
        stacks.remove(stack);
        stacks.add(0, stack);
        return true;
    }

    public static synchronized boolean resizeTask(int taskId, Rect bounds) {
        StackInfo stack = find(taskId);
        if (stack == null) {
            return false;
        }
        stack.taskBounds[0] = new Rect(bounds);
        return true;
    }

    /** The host renders no task, so it has no snapshot of one. */
    public static TaskSnapshot getTaskSnapshot(int taskId, boolean isLowResolution) {
        return null;
    }

    public static synchronized boolean injectInputEvent(InputEvent event, int displayId) {
        injectedEvents.add(Pair.create(displayId, event));
        return true;
    }

    public static synchronized void mirrorDisplay(int displayId, Surface surface) {
        mirrors.add(0, Pair.create(displayId, surface));
    }

    public static synchronized int getMapType() {
        return mapType;
    }

    public static synchronized void setMapType(int type) {
        mapType = type;
    }

    private static StackInfo find(int taskId) {
        for (StackInfo stack : stacks) {
            if (stack.taskIds[0] == taskId) {
                return stack;
            }
        }
        return null;
    }
}
