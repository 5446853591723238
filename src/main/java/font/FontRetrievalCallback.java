/*
 * Bridges the asynchronous ResourcesCompat request started by TextAppearance.loadFontAsync to the
 * caller's callback. On success the raw font is restyled with the appearance's textStyle, stored,
 * and forwarded with fromMemCache false. On failure the previously resolved typeface is left in
 * place. Both outcomes set fontLoaded before forwarding, so later fetchTypeface and loadFontAsync
 * calls reuse the stored typeface instead of requesting again.
 */
package font;

import android.graphics.Typeface;

import androidx.core.content.res.ResourcesCompat;
import com.google.android.material.resources.TextAppearanceFontCallback;

/**
 * Passes ResourcesCompat font results to a TextAppearanceFontCallback after recording them on
 * the TextAppearance.
 */
public final class FontRetrievalCallback extends ResourcesCompat.FontCallback {
    public final TextAppearance textAppearance;
    public final TextAppearanceFontCallback callback;

    public FontRetrievalCallback(TextAppearance textAppearance, TextAppearanceFontCallback callback) {
        this.textAppearance = textAppearance;
        this.callback = callback;
    }

    @Override
    public final void onFontRetrievalFailed(int reason) {
        this.textAppearance.fontLoaded = true;
        this.callback.onFontRetrievalFailed(reason);
    }

    @Override
    public final void onFontRetrieved(Typeface typeface) {
        this.textAppearance.typeface = Typeface.create(typeface, this.textAppearance.textStyle);
        this.textAppearance.fontLoaded = true;
        this.callback.onFontRetrieved(this.textAppearance.typeface, false);
    }
}
