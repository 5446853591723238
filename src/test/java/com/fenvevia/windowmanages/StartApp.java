/*
 * Runs the launcher screen under Robolectric and records what it shows. HostSetup.car() prepares
 * the host first, then GuideActivity is built through create, start and resume, and the main
 * looper is drained so posted work settles. The decor view tree is walked to print the text of
 * each shown, non-empty TextView. The decor view is then drawn into a bitmap and saved as a PNG.
 * Native graphics mode is what makes the draw produce real pixels, and the qualifiers fix a
 * 960x540dp landscape mdpi screen.
 */
package com.fenvevia.windowmanages;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import com.fenvevia.windowmanages.activities.GuideActivity;

/**
 * The README's start command: opens the launcher activity with the real Application on a car-like
 * host, prints the screen's visible texts and writes target/screenshot.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-mdpi")
public class StartApp {
    @Test
    public void start() throws Exception {
        // Called before the activity is built, so whatever it configures is already in place when
        // GuideActivity is created.
        HostSetup.car();
        Activity activity = Robolectric.buildActivity(GuideActivity.class).setup().get();
        // Runs the tasks queued during setup, such as layout passes and handler posts, so that the
        // tree and its sizes are final before printing and drawing.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        View root = activity.getWindow().getDecorView();
        System.out.println("Screen: " + activity.getClass().getName());
        print(root);
        // createBitmap throws on a zero width or height, so this relies on the decor view having
        // been laid out by the idle above.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // A relative path resolves against the working directory; FileOutputStream throws if the
        // target directory does not exist.
        File file = new File("target/screenshot.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + file.getAbsolutePath());
    }

    /**
     * Depth-first and pre-order, so a parent's text prints before its children's. isShown is false
     * when the view or any ancestor is not VISIBLE, so a hidden subtree is skipped whole.
     */
    private static void print(View view) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
