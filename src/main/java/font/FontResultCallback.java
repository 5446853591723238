package font;

import android.graphics.Typeface;

/**
 * Receives the result of a font load: the typeface, or the reason it failed.
 */
public abstract class FontResultCallback {

    public abstract void onFontRetrieved(Typeface typeface, boolean fromMemCache);

    public abstract void onFontRetrievalFailed(int reason);
}
