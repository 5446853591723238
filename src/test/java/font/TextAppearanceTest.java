/*
 * Tests TextAppearance built from the Material Headline6 style. It checks that updateDrawState and
 * applyToPaint carry typeface, size, letter spacing and fake bold onto a TextPaint, and that a
 * resolved typeface is kept. It also follows how FontRetrievalCallback, PaintFontCallback and
 * CancelableFontCallback pass a loaded font to the appearance, paint and TextState, or a failure
 * to the fallback. JUnit creates a new instance per test, so each test gets a fresh appearance.
 */
package font;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.TypedValue;

import util.TypedTarget;
import com.google.android.material.R;
import com.google.android.material.resources.TextAppearanceFontCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import text.TextState;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TextAppearanceTest {
    private final Context context = RuntimeEnvironment.getApplication();
    // Bold, sans-serif-medium, 20sp, letter spacing 0.0125
    private final TextAppearance appearance =
            new TextAppearance(context, R.style.Base_TextAppearance_MaterialComponents_Headline6);

    /**
     * Records the latest callback arguments. fromMemCache is a Boolean so that null shows
     * onFontRetrieved was never called.
     */
    static final class Recorder extends TextAppearanceFontCallback {
        Typeface typeface;
        Boolean fromMemCache;
        int reason;

        @Override
        public void onFontRetrieved(Typeface typeface, boolean fromMemCache) {
            this.typeface = typeface;
            this.fromMemCache = fromMemCache;
        }

        @Override
        public void onFontRetrievalFailed(int reason) {
            this.reason = reason;
        }
    }

    /** Job 21: typeface, size and spacing reach the paint, and the callback gets the typeface. */
    @Test
    public void updatesPaintAndReportsTypeface() {
        TextPaint paint = new TextPaint();
        Recorder recorder = new Recorder();
        appearance.updateDrawState(context, paint, recorder);
        assertSame(appearance.typeface, paint.getTypeface());
        assertSame(appearance.typeface, recorder.typeface);
        // The typeface was already resolved, so it is reported as coming from the memory cache
        // without a fetch.
        assertTrue(recorder.fromMemCache);
        // 20sp is converted with the current display metrics, so the expected pixel size follows
        // the density.
        float size = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 20, context.getResources().getDisplayMetrics());
        assertEquals(size, paint.getTextSize(), 0.01F);
        assertEquals(0.0125F, paint.getLetterSpacing(), 1e-6F);
    }

    /** Only the style bits the typeface lacks are faked. */
    @Test
    public void fakesMissingBoldOnly() {
        TextPaint paint = new TextPaint();
        // Typeface.DEFAULT lacks bold, so bold is faked. DEFAULT_BOLD already has it, so no fake
        // bold is applied, and the non-italic style leaves the skew at 0.
        appearance.applyToPaint(paint, Typeface.DEFAULT);
        assertTrue(paint.isFakeBoldText());
        appearance.applyToPaint(paint, Typeface.DEFAULT_BOLD);
        assertFalse(paint.isFakeBoldText());
        assertEquals(0.0F, paint.getTextSkewX(), 0.0F);
    }

    /** A typeface once set or loaded is kept. */
    @Test
    public void keepsResolvedTypeface() {
        // resolveTypeface keeps a typeface that is already set, and fetchTypeface then hands the
        // field back as it stands.
        appearance.typeface = Typeface.MONOSPACE;
        appearance.resolveTypeface();
        assertSame(Typeface.MONOSPACE, appearance.typeface);
        appearance.fetchTypeface(context);
        appearance.typeface = Typeface.SERIF;
        assertSame(Typeface.SERIF, appearance.fetchTypeface(context));
    }

    /** Job 21: a loaded font goes on to the paint and the text state, a failure to the fallback. */
    @Test
    public void callbacksHandOnLoadedOrFailedFont() {
        TextState state = new TextState(new TextPaint());
        TextPaint paint = new TextPaint();
        // Wraps the text state with SERIF as the failure fallback and registers the callback as
        // the state's pending one.
        CancelableFontCallback pending = new CancelableFontCallback(new TypedTarget(0, state), Typeface.SERIF);
        state.pendingCallback = pending;
        // The chain runs from the appearance, which marks the font loaded and stores the typeface,
        // to the paint and then to the pending callback. That callback sets the state's typeface
        // and paint.
        new FontRetrievalCallback(appearance, new PaintFontCallback(appearance, paint, pending))
                .onFontRetrieved(Typeface.MONOSPACE);
        assertTrue(appearance.fontLoaded);
        assertSame(appearance.typeface, paint.getTypeface());
        assertSame(appearance.typeface, state.typeface);
        assertSame(appearance.typeface, state.paint.getTypeface());
        // The pending callback was cancelled by its own result, so a later failure is ignored.
        pending.onFontRetrievalFailed(-3);
        assertSame(appearance.typeface, state.typeface);

        Recorder recorder = new Recorder();
        // PaintFontCallback hands the failure reason on unchanged to the callback it wraps.
        new PaintFontCallback(appearance, paint, recorder).onFontRetrievalFailed(1);
        assertEquals(1, recorder.reason);
        // A fresh callback that was never cancelled applies its SERIF fallback to the state's
        // paint on failure.
        new CancelableFontCallback(new TypedTarget(0, state), Typeface.SERIF).onFontRetrievalFailed(1);
        assertSame(Typeface.SERIF, state.paint.getTypeface());
    }
}
