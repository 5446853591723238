package font;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;

import com.google.android.material.resources.MaterialResources;

/**
 * Reads colour attributes, handing on to Material's resource helper.
 */
public final class ColorAttributes {

    /**
     * The colour list at index: a colour resource is loaded through AppCompat (so it may use theme
     * attributes), a plain colour becomes a one-colour list, and a missing value gives null.
     */
    public static ColorStateList getColorStateList(Context context, TypedArray a, int index) {
        return MaterialResources.getColorStateList(context, a, index);
    }
}
