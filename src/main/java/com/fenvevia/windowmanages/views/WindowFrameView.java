/*
 * Holds three parallel lists, kept index-aligned by addFrame: task frames, their editable bounds
 * and their thumbnails. onDraw multiplies screen coordinates by scale() to draw, and onTouchEvent
 * divides touch points by it to hit-test and move. getFrames returns new TaskFrame objects that
 * carry the edited bounds, leaving the frames passed in unchanged.
 */
package com.fenvevia.windowmanages.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Size;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import app.tasks.TaskFrame;

/**
 * Draws one frame per window, scaled from the secondary screen's size to this view, with its
 * thumbnail where there is one. A touch moves the frame under it, or sizes it from the handle at
 * its bottom right corner; the bounds are kept in screen coordinates.
 */
public final class WindowFrameView extends View {
    /**
     * Handle side in view pixels rather than screen pixels, so its hit area stays the same size at
     * any scale.
     */
    private static final float HANDLE = 48f;
    /**
     * Smallest width and height, in screen pixels, that sizing allows.
     */
    private static final float MIN_SIZE = 100f;

    private final List<TaskFrame> frames = new ArrayList<>();
    private final List<RectF> bounds = new ArrayList<>();
    private final List<Bitmap> thumbnails = new ArrayList<>();
    private final Paint fill = new Paint();
    private final Paint stroke = new Paint();
    private Size screenSize;
    /**
     * Index of the frame under the current gesture in all three lists, or -1 when there is none.
     */
    private int selected = -1;
    private boolean sizing;
    private float lastX;
    private float lastY;

    public WindowFrameView(Context context, AttributeSet attrs) {
        super(context, attrs);
        fill.setColor(0x401565C0);
        stroke.setColor(0xFF1565C0);
        stroke.setStyle(Paint.Style.STROKE);
        stroke.setStrokeWidth(4f);
    }

    public void setScreenSize(Size size) {
        screenSize = size;
        invalidate();
    }

    public void addFrame(TaskFrame frame, Bitmap thumbnail) {
        frames.add(frame);
        // The bounds are copied, so drags change this view's copy and not frame.bounds.
        bounds.add(new RectF(frame.bounds));
        thumbnails.add(thumbnail);
        invalidate();
    }

    /** The frames with their bounds as they are now, in screen coordinates. */
    public List<TaskFrame> getFrames() {
        List<TaskFrame> result = new ArrayList<>();
        for (int i = 0; i < frames.size(); i++) {
            TaskFrame frame = frames.get(i);
            result.add(new TaskFrame(frame.stackId, frame.taskId, new RectF(bounds.get(i)), frame.thumbnailPath));
        }
        return result;
    }

    /** View pixels per screen pixel, the whole screen fitting in the view. */
    public float scale() {
        if (screenSize == null || getWidth() == 0 || getHeight() == 0) {
            // Before layout or setScreenSize, 1 leaves coordinates unscaled.
            return 1f;
        }
        // Uses the smaller ratio so both axes fit. For example, a 1080x1920 screen in a 540x540
        // view gives min(0.5, 0.28125) = 0.28125.
        return Math.min((float) getWidth() / screenSize.getWidth(), (float) getHeight() / screenSize.getHeight());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float scale = scale();
        for (int i = 0; i < bounds.size(); i++) {
            RectF frame = bounds.get(i);
            RectF shown = new RectF(frame.left * scale, frame.top * scale, frame.right * scale, frame.bottom * scale);
            if (thumbnails.get(i) != null) {
                canvas.drawBitmap(thumbnails.get(i), null, shown, null);
            }
            canvas.drawRect(shown, fill);
            canvas.drawRect(shown, stroke);
            // The handle is a square drawn inside the frame's bottom right corner.
            canvas.drawRect(shown.right - HANDLE, shown.bottom - HANDLE, shown.right, shown.bottom, stroke);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float scale = scale();
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The frame drawn last is on top, so it takes the touch.
                selected = -1;
                // Searches from the end of the list and stops at the first hit.
                for (int i = bounds.size() - 1; i >= 0 && selected < 0; i--) {
                    if (bounds.get(i).contains(x / scale, y / scale)) {
                        selected = i;
                    }
                }
                if (selected >= 0) {
                    RectF frame = bounds.get(selected);
                    // Only the lower bound is tested, because contains already proved the point
                    // lies inside the frame.
                    sizing = x >= frame.right * scale - HANDLE && y >= frame.bottom * scale - HANDLE;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (selected >= 0) {
                    RectF frame = bounds.get(selected);
                    // Deltas since the previous event are converted to screen pixels. For example,
                    // at scale 0.5 a 10 pixel finger move shifts the frame by 20.
                    float dx = (x - lastX) / scale;
                    float dy = (y - lastY) / scale;
                    if (sizing) {
                        // Keeps the right edge at least MIN_SIZE past the left edge. Left and top
                        // never change while sizing.
                        frame.right = Math.max(frame.left + MIN_SIZE, frame.right + dx);
                        frame.bottom = Math.max(frame.top + MIN_SIZE, frame.bottom + dy);
                    } else {
                        frame.offset(dx, dy);
                    }
                    invalidate();
                }
                break;
            default:
                break;
        }
        // Updated on every event, down included, so the first move measures from the down point.
        lastX = x;
        lastY = y;
        // Returning false for a down outside every frame means the view gets no further events of
        // that gesture.
        return selected >= 0;
    }
}
