/*
 * Passes every touch on the attached view to TouchActivity.onPanelTouch and returns its result as
 * the consumed flag.
 */
package com.fenvevia.windowmanages.activities;

import android.view.MotionEvent;
import android.view.View;

public final class TouchActivityListener implements View.OnTouchListener {
    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        return TouchActivity.onPanelTouch(view, event);
    }
}
