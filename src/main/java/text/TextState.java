package text;

import android.graphics.Typeface;
import android.text.TextPaint;

import font.CancelableFontCallback;

/**
 * Typeface state of drawn text: the chosen typeface, the font load still pending for it, and
 * the paint that draws with it.
 */
public final class TextState {
    public final TextPaint paint;
    public Typeface typeface;
    public CancelableFontCallback pendingCallback;

    public TextState(TextPaint paint) {
        this.paint = paint;
    }

    /** Applies the chosen typeface to the paint, so the next measure and draw use it. */
    public void invalidate() {
        paint.setTypeface(typeface);
    }
}
