/*
 * Picks one of two click behaviours by caseIndex. Zero passes the click to TouchActivity's back
 * handler with target as the activity, and any other value treats target as a dialog and dismisses
 * it.
 */
package com.fenvevia.windowmanages.activities;

import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDialog;

public final class ActivityDialogClickListener implements View.OnClickListener {
    public final Object target;
    public final int caseIndex;

    public ActivityDialogClickListener(int caseIndex, Object target) {
        this.caseIndex = caseIndex;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        // On this branch target must be an AlertDialog, or the cast throws ClassCastException.
        if (caseIndex != 0) {
            AppCompatDialog dialog = (AlertDialog) target;
            dialog.dismiss();
            return;
        }
        TouchActivity.onBackClick((TouchActivity) target, view);
    }
}
