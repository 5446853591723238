package app.graphics;

/**
 * Material's ShapePath, with a reset that starts the path on the left edge.
 */
public class ShapePath extends com.google.android.material.shape.ShapePath {

    /** Starts a new path at (0, startY); the shadow turns from startAngle through sweepAngle. */
    public void reset(float startY, float startAngle, float sweepAngle) {
        reset(0.0F, startY, startAngle, sweepAngle);
    }
}
