/*
 * Draws a cut corner as a straight line from (0, s) to (s, 0), where s is size times
 * interpolation; for example, size 8 and interpolation 0.5 give a line from (0, 4) to (4, 0).
 */
package app.graphics;

import com.google.android.material.shape.CornerTreatment;
import com.google.android.material.shape.ShapePath;

public final class ArcPathHelper extends CornerTreatment {
    @Override
    public final void getCornerPath(float interpolation, float size, ShapePath path) {
        path.reset(0.0F, size * interpolation, 180.0F, 90.0F);
        // Straight cut across the corner at a fixed 90 degree angle
        double sin = Math.sin(Math.toRadians(90.0F));
        path.lineTo((float) (sin * size * interpolation), (float) (Math.sin(Math.toRadians(0.0F)) * size * interpolation));
    }
}
