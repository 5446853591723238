/*
 * Click handler that keeps a guide screen and its view binding. Each click goes to
 * GuideActivity.onConfirmClick with the binding, the activity and the clicked view.
 */
package com.fenvevia.windowmanages.activities;

import android.view.View;

import com.fenvevia.windowmanages.databinding.ActivityGuideBinding;

public final class GuideClickListener implements View.OnClickListener {
    public final ActivityGuideBinding binding;
    public final GuideActivity activity;

    public GuideClickListener(GuideActivity activity, ActivityGuideBinding binding) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        GuideActivity.onConfirmClick(binding, activity, v);
    }
}
