/*
 * Lets the user resize the secondary display's windows by frames. onCreate shows a progress dialog
 * and loads on a worker thread. It fetches the screen size first, then frames from RECENT_TASKS,
 * or from TASK_THUMBNAIL for one task, and posts each to the UI thread in order before the dialog
 * is dismissed. Apply sends all frames in one RESIZE_TASKS call and reports the result.
 */
package com.fenvevia.windowmanages.activities;

import android.app.ProgressDialog;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Size;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import java.util.Collections;
import java.util.List;

import app.guard.ReplyReader;
import app.guard.ServiceCall;
import app.guard.ServiceDescriptor;
import app.tasks.TaskFrame;
import kotlin.ExceptionsKt;
import ui.Messages;
import com.fenvevia.windowmanages.R;
import com.fenvevia.windowmanages.databinding.ActivityResizeBinding;
import logging.Logger;

/**
 * Shows a frame per window of the secondary display, or only the one app's window when it is
 * opened for a task, and resizes the tasks to the frames on apply.
 */
public final class ResizeActivity extends AppCompatActivity {
    public ActivityResizeBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityResizeBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.exitButton.setOnClickListener(new ResizeClickListener(this, 0));
        binding.applyButton.setOnClickListener(new ResizeClickListener(this, 1));
        // Dismissed by onFramesLoaded whether loading succeeded or failed.
        ProgressDialog dialog = ProgressDialog.show(this, null, getString(R.string.loading));
        new Thread(new ResizeProgressRunnable(this, dialog)).start();
    }

    /** Runs on a worker thread: the secondary screen's size, then each window's frame. */
    public static void loadFrames(ProgressDialog dialog, ResizeActivity activity) {
        // -1, the default, means no task was given and every window is loaded.
        int taskId = activity.getIntent().getIntExtra(MainActivity.EXTRA_TASK_ID, -1);
        try {
            Size size = (Size) ServiceCall.call(ServiceDescriptor.SCREEN_SIZE, data -> data.writeInt(1), ReplyReader.READ_SIZE);
            // Posted before the frames, and posts from one thread run in order, so the view has
            // the screen size before any frame is added.
            activity.runOnUiThread(() -> activity.binding.windowFrameView.setScreenSize(size));
            List frames = taskId < 0
                    ? (List) ServiceCall.call(ServiceDescriptor.RECENT_TASKS, data -> data.writeInt(1), ReplyReader.READ_RECENT_TASKS)
                    : Collections.singletonList(ServiceCall.call(ServiceDescriptor.TASK_THUMBNAIL, data -> {
                        data.writeInt(taskId);
                        data.writeBoolean(true);
                    }, ReplyReader.READ_TASK_THUMBS));
            for (Object frame : frames) {
                TaskFrame callback = (TaskFrame) frame;
                // An empty thumbnail path means the server made no thumbnail, so the frame takes
                // case 0 instead of 1.
                activity.runOnUiThread(new ResizeFrameRunnable(activity, callback, callback.thumbnailPath.isEmpty() ? 0 : 1));
            }
        } catch (Exception e) {
            Logger.error(ExceptionsKt.stackTraceToString(e));
            // Any failure, including an unconnected server, ends in this toast; the dialog is
            // still dismissed below.
            activity.runOnUiThread(() -> Messages.showToast(activity, R.string.failed_to_load_window_info));
        }
        activity.runOnUiThread(new ResizeProgressRunnable(dialog, activity));
    }

    public static void addFrameOnUiLegacy(ResizeActivity activity, TaskFrame frame) {
        activity.binding.windowFrameView.addFrame(frame, null);
    }

    public static void addFrameOnUi(ResizeActivity activity, TaskFrame frame) {
        // decodeFile gives null when the file cannot be decoded, and that null is passed on to the
        // view.
        activity.binding.windowFrameView.addFrame(frame, BitmapFactory.decodeFile(frame.thumbnailPath));
    }

    public static void onFramesLoaded(ProgressDialog dialog, ResizeActivity activity) {
        dialog.dismiss();
        // Runs after every frame runnable, since it was posted last.
        if (activity.binding.windowFrameView.getFrames().isEmpty()) {
            Messages.showToast(activity, R.string.empty_second_display_item);
        }
    }

    /** Sends the frames' bounds to the server, which resizes their tasks, and shows the result. */
    public static void onApplyClick(ResizeActivity activity, View view) {
        // Read on the UI thread, which owns the view, before the worker starts.
        List<TaskFrame> frames = activity.binding.windowFrameView.getFrames();
        new Thread(() -> {
            boolean resized;
            try {
                Object count = ServiceCall.call(ServiceDescriptor.RESIZE_TASKS,
                        data -> data.writeParcelableList(frames, 0), ReplyReader.READ_BOOLEAN_INT);
                // Success only when the server resized every frame's task: three frames and a
                // reply of 2 count as failed.
                resized = (Integer) count == frames.size();
            } catch (Exception e) {
                Logger.error(ExceptionsKt.stackTraceToString(e));
                resized = false;
            }
            boolean success = resized;
            activity.runOnUiThread(() -> Messages.showDialog(activity,
                    activity.getString(R.string.resize_result, activity.getString(success ? R.string.success : R.string.failed)),
                    activity.getString(R.string.tips), null, null, 0, null, null, 124));
            // Also tells the main screen, as case 4 or 5, when one is open.
            MainActivity.report(success ? 4 : 5);
        }).start();
    }

    public static void onExitClick(ResizeActivity activity, View view) {
        activity.finish();
    }
}
