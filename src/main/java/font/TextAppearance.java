/*
 * Reads a text appearance style into fields once, at construction, and applies it to a TextPaint.
 * A typeface is chosen in three tiers: a font resource loaded by fetchTypeface or loadFontAsync,
 * else a typeface created from the fontFamily name, else a generic family picked by typefaceIndex,
 * all styled with textStyle. fontLoaded is the shared flag: once it is true, fetchTypeface returns
 * the stored typeface and loadFontAsync answers at once instead of starting a request.
 * updateMeasureState and updateDrawState apply the current typeface straight away and, when the
 * resource font is not cached, let PaintFontCallback re-apply it on arrival.
 */
package font;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.Log;

import androidx.core.content.res.ResourcesCompat;

import com.google.android.material.R;
import com.google.android.material.resources.MaterialResources;
import com.google.android.material.resources.TextAppearanceFontCallback;

public final class TextAppearance {
    public final int textStyle;
    public final int typefaceIndex;
    public final String fontFamily;
    public final ColorStateList textColor;
    public final float shadowDx;
    public final float shadowDy;
    public final float shadowRadius;
    public final ColorStateList shadowColor;
    public final int fontFamilyResId;
    public final boolean letterSpacingSet;
    public final float letterSpacing;
    public float textSize;
    public boolean fontLoaded;

    public Typeface typeface;

    public TextAppearance(Context context, int textAppearanceId) {
        this.fontLoaded = false;
        TypedArray a = context.obtainStyledAttributes(textAppearanceId, R.styleable.TextAppearance);
        this.textSize = a.getDimension(R.styleable.TextAppearance_android_textSize, 0.0F);
        this.textColor = MaterialResources.getColorStateList(context, a, R.styleable.TextAppearance_android_textColor);
        MaterialResources.getColorStateList(context, a, R.styleable.TextAppearance_android_textColorHint);

        MaterialResources.getColorStateList(context, a, R.styleable.TextAppearance_android_textColorLink);

        this.textStyle = a.getInt(R.styleable.TextAppearance_android_textStyle, 0);
        this.typefaceIndex = a.getInt(R.styleable.TextAppearance_android_typeface, 1);
        int fontFamilyId = R.styleable.TextAppearance_fontFamily;
        int androidFontFamilyId = R.styleable.TextAppearance_android_fontFamily;
        // The app-namespace fontFamily wins when present; otherwise android:fontFamily is used,
        // and both the resource id and the string are read from that same index.
        int avalIndex = a.hasValue(fontFamilyId) ? fontFamilyId : androidFontFamilyId;
        // 0 when the attribute is a plain family name rather than a font resource; loadFontAsync
        // treats 0 as nothing to load and marks the font as loaded.
        this.fontFamilyResId = a.getResourceId(avalIndex, 0);
        this.fontFamily = a.getString(avalIndex);

        a.getBoolean(R.styleable.TextAppearance_textAllCaps, false);
        this.shadowColor = MaterialResources.getColorStateList(context, a, R.styleable.TextAppearance_android_shadowColor);
        this.shadowDx = a.getFloat(R.styleable.TextAppearance_android_shadowDx, 0.0F);
        this.shadowDy = a.getFloat(R.styleable.TextAppearance_android_shadowDy, 0.0F);
        this.shadowRadius = a.getFloat(R.styleable.TextAppearance_android_shadowRadius, 0.0F);

        // The first TypedArray is recycled before the second lookup, since letterSpacing is read
        // from a separate styleable.
        a.recycle();
        a = context.obtainStyledAttributes(textAppearanceId, R.styleable.MaterialTextAppearance);
        // Kept separately so applyToPaint leaves the paint's letter spacing alone when the style
        // does not set it.
        this.letterSpacingSet = a.hasValue(R.styleable.MaterialTextAppearance_android_letterSpacing);
        this.letterSpacing = a.getFloat(R.styleable.MaterialTextAppearance_android_letterSpacing, 0.0F);

        a.recycle();
    }

    /**
     * Fills typeface only if it is still null, so a font already loaded from a resource is kept.
     * Example: no fontFamily, typefaceIndex 2 and textStyle 1 give Typeface.create(SERIF, 1), a
     * bold serif; the default index 1 gives sans-serif, and any index outside 1 to 3 gives
     * DEFAULT.
     */
    public final void resolveTypeface() {
        Typeface typeface = this.typeface;
        int textStyle = this.textStyle;

        String it;
        if (typeface == null && (it = this.fontFamily) != null) {
            this.typeface = Typeface.create(it, textStyle);
        }

        // Reached when no family name was set or no typeface came from it.
        if (this.typeface == null) {
            switch (this.typefaceIndex) {
                case 1:
                    this.typeface = Typeface.SANS_SERIF;
                    break;
                case 2:
                    this.typeface = Typeface.SERIF;
                    break;
                case 3:
                    this.typeface = Typeface.MONOSPACE;
                    break;
                default:
                    this.typeface = Typeface.DEFAULT;
            }

            this.typeface = Typeface.create(this.typeface, textStyle);
        }
    }

    /**
     * Synchronous load of the font resource; after the first call, fontLoaded short-circuits every
     * later call. A restricted context skips the resource and gets only the resolved fallback.
     */
    public final Typeface fetchTypeface(Context context) {
        if (this.fontLoaded) {
            return this.typeface;
        } else {
            if (!context.isRestricted()) {
                try {
                    this.typeface = ResourcesCompat.getFont(context, this.fontFamilyResId);
                    if (this.typeface != null) {
                        this.typeface = Typeface.create(this.typeface, this.textStyle);
                    }
                } catch (UnsupportedOperationException | Resources.NotFoundException e) {
                    // Fall back to the typeface resolved below.
                } catch (Exception e) {
                    Log.d("TextAppearance", "Error loading font " + this.fontFamily, e);
                }
            }

            // Runs whether or not loading succeeded, so the result is the resource font when it
            // loaded and the fallback otherwise; fontLoaded is set even after a failure, so no
            // retry happens.
            this.resolveTypeface();
            this.fontLoaded = true;
            return this.typeface;
        }
    }

    /**
     * If the font is already in ResourcesCompat's cache it is fetched synchronously, which sets
     * fontLoaded; with no font resource (id 0) the resolved fallback is final. In both cases
     * callback receives the typeface immediately with fromMemCache true. Otherwise an asynchronous
     * request goes through FontRetrievalCallback, and the resolved fallback stays in typeface
     * until the result arrives.
     */
    public final void loadFontAsync(Context context, TextAppearanceFontCallback callback) {
        Typeface cachedFont = this.fontFamilyResId != 0 ? ResourcesCompat.getCachedFont(context, this.fontFamilyResId) : null;
        if (cachedFont != null) {
            this.fetchTypeface(context);
        } else {
            this.resolveTypeface();
        }

        if (this.fontFamilyResId == 0) {
            this.fontLoaded = true;
        }

        if (this.fontLoaded) {
            callback.onFontRetrieved(this.typeface, true);
        } else {
            try {
                FontRetrievalCallback fontCallback = new FontRetrievalCallback(this, callback);
                ResourcesCompat.getFont(context, this.fontFamilyResId, fontCallback, null);
            } catch (Resources.NotFoundException e) {
                // Failures also set fontLoaded, so later calls deliver the fallback typeface
                // instead of retrying the request.
                this.fontLoaded = true;
                callback.onFontRetrievalFailed(1);
            } catch (Exception e) {
                Log.d("TextAppearance", "Error loading font " + this.fontFamily, e);
                this.fontLoaded = true;
                callback.onFontRetrievalFailed(-3);
            }
        }
    }

    /**
     * updateMeasureState sets typeface, size and spacing first; colors are then picked for the
     * paint's drawableState, falling back to each list's default color, or to black for text when
     * no textColor was given.
     */
    public final void updateDrawState(Context context, TextPaint textPaint, TextAppearanceFontCallback callback) {
        this.updateMeasureState(context, textPaint, callback);
        ColorStateList it;
        int textColor;
        it = this.textColor;
        if (it != null) {
            textColor = it.getColorForState(textPaint.drawableState, it.getDefaultColor());
        } else {
            textColor = Color.BLACK;
        }

        textPaint.setColor(textColor);
        it = this.shadowColor;
        // 0 is a fully transparent color, used when no shadow color was given.
        int colorForState = 0;
        if (it != null) {
            colorForState = it.getColorForState(textPaint.drawableState, it.getDefaultColor());
        }

        float radius = this.shadowRadius;
        // With the default radius of 0, setShadowLayer removes any shadow layer from the paint.
        textPaint.setShadowLayer(radius, this.shadowDx, this.shadowDy, colorForState);
    }

    /**
     * A cached font is applied synchronously. Otherwise the fallback is applied now and
     * loadFontAsync re-applies through PaintFontCallback; when that call answers at once, for
     * example with font id 0, the paint is set twice with the same typeface before callback is
     * told.
     */
    public final void updateMeasureState(Context context, TextPaint textPaint, TextAppearanceFontCallback callback) {
        Typeface cachedFont = this.fontFamilyResId != 0 ? ResourcesCompat.getCachedFont(context, this.fontFamilyResId) : null;
        if (cachedFont != null) {
            cachedFont = this.fetchTypeface(context);
            this.applyToPaint(textPaint, cachedFont);
        } else {
            this.resolveTypeface();
            this.applyToPaint(textPaint, this.typeface);
            this.loadFontAsync(context, new PaintFontCallback(this, textPaint, callback));
        }
    }

    /**
     * typeface must be non-null because its style is read. Style bits requested by textStyle but
     * missing from the typeface are synthesized: bold (1) by fake bold, italic (2) by a -0.25
     * skew. Example: textStyle 3 with a bold typeface gives 3 & ~1 = 2, so no fake bold but skewed
     * text.
     */
    public final void applyToPaint(TextPaint textPaint, Typeface typeface) {
        textPaint.setTypeface(typeface);
        int fakeStyle = typeface.getStyle();
        fakeStyle = this.textStyle & ~fakeStyle;
        boolean enabled = (fakeStyle & 1) != 0;
        textPaint.setFakeBoldText(enabled);
        enabled = (fakeStyle & 2) != 0;
        textPaint.setTextSkewX(enabled ? -0.25F : 0.0F);
        textPaint.setTextSize(this.textSize);
        if (this.letterSpacingSet) {
            textPaint.setLetterSpacing(this.letterSpacing);
        }
    }
}
