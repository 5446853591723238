/*
 * Wraps one deferred frame-adding call on the activity as a Runnable, so it can be posted and run
 * later; run chooses between the activity's two static handlers by caseIndex.
 */
package com.fenvevia.windowmanages.activities;

import app.tasks.TaskFrame;

/**
 * Hands the callback target to the activity. Index 0 uses addFrameOnUiLegacy, and any other index
 * uses addFrameOnUi.
 */
public final class ResizeFrameRunnable implements Runnable {
    public final ResizeActivity activity;
    public final TaskFrame target;
    /**
     * Set once in the constructor, so a posted runnable takes the same path every time it runs.
     */
    public final int caseIndex;

    public ResizeFrameRunnable(
            ResizeActivity activity,
            TaskFrame target,
            int caseIndex) {
        this.caseIndex = caseIndex;
        this.activity = activity;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (caseIndex) {
            case 0:
                ResizeActivity.addFrameOnUiLegacy(activity, target);
                return;
            default:
                ResizeActivity.addFrameOnUi(activity, target);
                return;
        }
    }
}
