package com.fenvevia.windowmanages.activities;

import app.tasks.ResizeCallback;

/**
 * Hands the callback target to the activity. Index 0 uses addFrameOnUiLegacy, and any other index
 * uses addFrameOnUi.
 */
public final class ResizeCallbackRunnable implements Runnable {
    public final ResizeActivity activity;
    public final ResizeCallback target;
    public final int caseIndex;

    public ResizeCallbackRunnable(
            ResizeActivity activity,
            ResizeCallback target,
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
