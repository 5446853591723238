package com.fenvevia.windowmanages.activities;

import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDialog;

import ui.AboutFragment;

/**
 * The expected type of target depends on caseIndex. Index 0 needs a TouchActivity and anything
 * else an AlertDialog; a mismatch throws ClassCastException.
 */
public final class ActivityDialogClickListener implements View.OnClickListener {
    public final Object target;
    public final int caseIndex;

    public ActivityDialogClickListener(int caseIndex, Object target) {
        this.caseIndex = caseIndex;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        int i = caseIndex;
        Object target = this.target;
        if (i != 0) {
            AppCompatDialog dialog = (AlertDialog) target;
            int defaultValue = AboutFragment.DEFAULT_VALUE;
            dialog.dismiss();
            return;
        }
        TouchActivity.onBackClick((TouchActivity) target, view);
    }
}
