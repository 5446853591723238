/*
 * Runnable that pairs a resize screen with its progress dialog. Case 0 runs
 * ResizeActivity.loadFrames and case 1 runs onFramesLoaded.
 */
package com.fenvevia.windowmanages.activities;

import android.app.ProgressDialog;

public final class ResizeProgressRunnable implements Runnable {
    public final ProgressDialog dialog;
    public final ResizeActivity activity;
    public final int caseIndex;

    /**
     * The order of the arguments picks the case. Dialog first gives case 1, so swapping the
     * arguments swaps the behaviour.
     */
    public ResizeProgressRunnable(ProgressDialog dialog, ResizeActivity activity) {
        this.caseIndex = 1;
        this.dialog = dialog;
        this.activity = activity;
    }

    /**
     * Activity first gives case 0, the frame-loading step.
     */
    public ResizeProgressRunnable(ResizeActivity activity, ProgressDialog dialog) {
        this.caseIndex = 0;
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void run() {
        switch (caseIndex) {
            case 0:
                ResizeActivity.loadFrames(dialog, activity);
                return;
            default:
                ResizeActivity.onFramesLoaded(dialog, activity);
                return;
        }
    }
}
