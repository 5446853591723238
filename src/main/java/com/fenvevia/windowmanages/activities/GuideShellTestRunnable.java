/*
 * Deferred task that reports a shell test outcome. caseIndex zero calls
 * ShellTestResult.onTestPassed and any other value calls onTestFailed, and both get the stored
 * activity and progress dialog.
 */
package com.fenvevia.windowmanages.activities;

import android.app.ProgressDialog;

public final class GuideShellTestRunnable implements Runnable {
    public final GuideActivity activity;
    public final ProgressDialog dialog;
    public final int caseIndex;

    public GuideShellTestRunnable(GuideActivity activity, ProgressDialog dialog, int caseIndex) {
        this.caseIndex = caseIndex;
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void run() {
        // The case is fixed in the constructor, so one instance reports the same outcome each time
        // it runs.
        switch (caseIndex) {
            case 0:
                ShellTestResult.onTestPassed(activity, dialog);
                return;
            default:
                ShellTestResult.onTestFailed(activity, dialog);
                return;
        }
    }
}
