/*
 * Click handler for the resize screen. caseIndex 0 calls ResizeActivity.onExitClick and every
 * other value calls onApplyClick, each with the stored activity and the clicked view.
 */
package com.fenvevia.windowmanages.activities;

import android.view.View;

public final class ResizeClickListener implements View.OnClickListener {
    public final ResizeActivity activity;
    public final int caseIndex;

    public ResizeClickListener(ResizeActivity activity, int caseIndex) {
        this.caseIndex = caseIndex;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (caseIndex) {
            case 0:
                ResizeActivity.onExitClick(activity, v);
                return;
            default:
                ResizeActivity.onApplyClick(activity, v);
                return;
        }
    }
}
