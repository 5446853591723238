/*
 * Shared click handler for the main screen's three actions. caseIndex 0 calls onGlobalResizeClick,
 * 1 calls onGlobalTouchClick, and any other value calls onSaveConfigClick, each with the stored
 * activity and the clicked view.
 */
package com.fenvevia.windowmanages.activities;

import android.view.View;

public final class MainClickListener implements View.OnClickListener {
    public final MainActivity activity;
    public final int caseIndex;

    public MainClickListener(MainActivity activity, int caseIndex) {
        this.caseIndex = caseIndex;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (caseIndex) {
            case 0:
                MainActivity.onGlobalResizeClick(activity, v);
                return;
            case 1:
                MainActivity.onGlobalTouchClick(activity, v);
                return;
            default:
                MainActivity.onSaveConfigClick(activity, v);
                return;
        }
    }
}
