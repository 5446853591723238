/*
 * Wraps another TextAppearanceFontCallback so that a font delivered later is first applied to one
 * particular TextPaint through applyToPaint (typeface, fake bold or skew, size, letter spacing)
 * and then passed on unchanged. Failures are forwarded without touching the paint, which keeps
 * whatever typeface was applied earlier.
 */
package font;

import android.graphics.Typeface;
import android.text.TextPaint;

import com.google.android.material.resources.TextAppearanceFontCallback;

public final class PaintFontCallback extends TextAppearanceFontCallback {
    public final TextAppearance textAppearance;
    public final TextAppearanceFontCallback callback;
    public final TextPaint paint;

    public PaintFontCallback(TextAppearance textAppearance, TextPaint paint, TextAppearanceFontCallback callback) {
        this.textAppearance = textAppearance;
        this.paint = paint;
        this.callback = callback;
    }

    @Override
    public final void onFontRetrievalFailed(int reason) {
        this.callback.onFontRetrievalFailed(reason);
    }

    @Override
    public final void onFontRetrieved(Typeface typeface, boolean fromMemCache) {
        this.textAppearance.applyToPaint(this.paint, typeface);
        this.callback.onFontRetrieved(typeface, fromMemCache);
    }
}
