/*
 * Opens a panel that mirrors the secondary display and forwards touches and back presses to the
 * server through ServiceCall. onCreate fetches the secondary size, and moves the given task if
 * there is one, on a background thread. The TextureView callback separately hands a Surface to the
 * server for mirroring. onPanelTouch reads the shared volatile secondarySize, so touches are
 * dropped until that fetch has stored it.
 */
package com.fenvevia.windowmanages.activities;

import android.graphics.SurfaceTexture;
import android.os.Bundle;
import android.os.RemoteException;
import android.util.Size;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import app.guard.ReplyReader;
import app.guard.ServiceCall;
import app.guard.ServiceDescriptor;
import kotlin.ExceptionsKt;
import com.fenvevia.windowmanages.databinding.ActivityTouchBinding;
import logging.Logger;

/**
 * Shows the secondary display, which the server mirrors into the TextureView, and passes touches
 * on the panel to it. Opened for a task, it first brings that task to the secondary display.
 */
public final class TouchActivity extends AppCompatActivity implements TextureView.SurfaceTextureListener {
    /** The secondary display's size, that panel touches are mapped to. */
    public static volatile Size secondarySize;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityTouchBinding binding = ActivityTouchBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.backButton.setOnClickListener(new ActivityDialogClickListener(0, this));
        binding.exitButton.setOnClickListener(v -> finish());
        binding.touchPanel.setOnTouchListener(new TouchActivityListener());
        binding.textureView.setSurfaceTextureListener(this);
        // Is -1 when the intent carries no task id, which skips the move below.
        int taskId = getIntent().getIntExtra(MainActivity.EXTRA_TASK_ID, -1);
        // The service calls run on a new thread, not the UI thread. The size is stored first, then
        // the task is moved.
        new Thread(() -> {
            try {
                // The reply is read as a Size and published through the volatile field for the
                // touch handler.
                secondarySize = (Size) ServiceCall.call(ServiceDescriptor.SCREEN_SIZE, data -> data.writeInt(1), ReplyReader.READ_SIZE);
                if (taskId >= 0) {
                    ServiceCall.call(ServiceDescriptor.MOVE_TASK, data -> {
                        data.writeInt(taskId);
                        data.writeInt(1);
                    }, ReplyReader.READ_BOOLEAN_INT);
                }
            } catch (RemoteException e) {
                // A failure is only logged. secondarySize then keeps its old value, null on a
                // first open, so onPanelTouch ignores touches.
                Logger.error(ExceptionsKt.stackTraceToString(e));
            }
        }).start();
    }

    @Override
    public void onSurfaceTextureAvailable(@NonNull SurfaceTexture texture, int width, int height) {
        // Wraps the texture in a Surface that is parcelled to the server, which draws the
        // secondary display into it.
        Surface surface = new Surface(texture);
        try {
            ServiceCall.call(ServiceDescriptor.MIRROR, data -> {
                data.writeInt(1);
                surface.writeToParcel(data, 0);
            }, null);
            // report gets 6 when the mirror call returns and 7 when it throws.
            MainActivity.report(6);
        } catch (RemoteException e) {
            Logger.error(ExceptionsKt.stackTraceToString(e));
            MainActivity.report(7);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(@NonNull SurfaceTexture texture, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(@NonNull SurfaceTexture texture) {
        // Returning true lets the TextureView release the SurfaceTexture itself.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(@NonNull SurfaceTexture texture) {
    }

    /** Maps the touch from the panel to the secondary display and has the server inject it there. */
    public static boolean onPanelTouch(View view, MotionEvent event) {
        Size size = secondarySize;
        // Without a size there is nothing to map to, and a zero-sized view would divide by zero
        // below, so the touch is not consumed.
        if (size == null || view.getWidth() == 0 || view.getHeight() == 0) {
            return false;
        }
        // Scales each axis linearly. For example, on a 540x960 panel showing a 1080x1920 display,
        // a touch at (100, 200) becomes (200, 400).
        float x = event.getX() * size.getWidth() / view.getWidth();
        float y = event.getY() * size.getHeight() / view.getHeight();
        try {
            ServiceCall.call(ServiceDescriptor.TOUCH, data -> {
                data.writeLong(event.getDownTime());
                data.writeInt(event.getActionMasked());
                data.writeFloat(x);
                data.writeFloat(y);
                data.writeInt(1);
            }, null);
        } catch (RemoteException e) {
            Logger.error(ExceptionsKt.stackTraceToString(e));
            // A failed call returns false, so the event counts as not handled.
            return false;
        }
        return true;
    }

    /** Sends the back key to the secondary display. */
    public static void onBackClick(TouchActivity activity, View view) {
        try {
            // Failures are only logged, so the back press is lost when the call fails.
            ServiceCall.call(ServiceDescriptor.BACK, data -> data.writeInt(1), null);
        } catch (RemoteException e) {
            Logger.error(ExceptionsKt.stackTraceToString(e));
        }
    }
}
