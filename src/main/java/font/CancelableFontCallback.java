/*
 * Receives the outcome of a font load and stores it on the TextState held by owner.target, but
 * only while cancelled is false. Either outcome first marks the state's pendingCallback as
 * cancelled, which may be this object itself, so later results reaching that pending callback are
 * dropped. Success stores the retrieved typeface, failure stores the one given at construction,
 * and invalidate() runs only when the stored typeface actually changes.
 */
package font;

import android.graphics.Typeface;

import com.google.android.material.resources.TextAppearanceFontCallback;

import util.TypedTarget;

import text.TextState;

public final class CancelableFontCallback extends TextAppearanceFontCallback {
    public final Typeface typeface;
    public boolean cancelled;
    public final TypedTarget owner;

    public CancelableFontCallback(TypedTarget owner, Typeface typeface) {
        this.typeface = typeface;
        this.owner = owner;
    }

    @Override
    public final void onFontRetrievalFailed(int reason) {
        if (!this.cancelled) {
            // The cast requires owner.target to be a TextState; any other target throws
            // ClassCastException here.
            TextState state = (TextState) this.owner.target;
            CancelableFontCallback cancelable = state.pendingCallback;
            if (cancelable != null) cancelable.cancelled = true;
            // Loading failed, so fall back to the typeface given at construction.
            if (state.typeface != this.typeface) {
                state.typeface = this.typeface;
                state.invalidate();
            }
        }
    }

    @Override
    public final void onFontRetrieved(Typeface typeface, boolean fromMemCache) {
        if (!this.cancelled) {
            TextState state = (TextState) this.owner.target;
            CancelableFontCallback cancelable = state.pendingCallback;
            if (cancelable != null) cancelable.cancelled = true;
            if (state.typeface != typeface) {
                state.typeface = typeface;
                state.invalidate();
            }
        }
    }
}
