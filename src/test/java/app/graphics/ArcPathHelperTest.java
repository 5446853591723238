package app.graphics;

import static org.junit.Assert.assertEquals;

import com.google.android.material.shape.ShapePath;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ArcPathHelperTest {

    /** Job 22: the cut runs from (0, size * interpolation) on the left edge to the same x on top. */
    @Test
    public void cutsCornerAtSizeTimesInterpolation() {
        ShapePath path = new ShapePath();
        new ArcPathHelper().getCornerPath(0.5F, 10.0F, path);
        assertEquals(0.0F, path.startX, 0.0F);
        assertEquals(5.0F, path.startY, 1e-4F);
        assertEquals(5.0F, path.endX, 1e-4F);
        assertEquals(0.0F, path.endY, 1e-4F);
    }
}
