/*
 * Closes the shell test's progress dialog, then shows a success or failure message on the guide
 * activity. Both paths pass the same trailing arguments to Messages.showDialog and differ only in
 * their two strings.
 */
package com.fenvevia.windowmanages.activities;

import android.app.ProgressDialog;

import ui.Messages;
import com.fenvevia.windowmanages.R;

/**
 * The shell test's result, shown once its progress dialog closes.
 */
public final class ShellTestResult {
    private ShellTestResult() {}

    public static void onTestPassed(GuideActivity activity, ProgressDialog dialog) {
        // The dialog is dismissed before the strings are looked up, so it closes even if building
        // the message fails.
        dialog.dismiss();
        Messages.showDialog(activity, activity.getString(R.string.setup_successful), activity.getString(R.string.success),
                null, null, 0, null, null, 124);
    }

    public static void onTestFailed(GuideActivity activity, ProgressDialog dialog) {
        dialog.dismiss();
        Messages.showDialog(activity, activity.getString(R.string.failed_to_start_start_manager2),
                activity.getString(R.string.failed_to_start_start_manager), null, null, 0, null, null, 124);
    }
}
