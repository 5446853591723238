package system;

import android.content.ComponentName;
import android.graphics.Rect;

/**
 * Stand-in for the system's hidden stack record (ActivityManager.StackInfo on the car's Android):
 * one stack of tasks on a display, its top activity and each task's bounds.
 */
public final class StackInfo {
    public int stackId;
    public int displayId;
    public ComponentName topActivity;
    public int[] taskIds;
    public Rect[] taskBounds;
}
