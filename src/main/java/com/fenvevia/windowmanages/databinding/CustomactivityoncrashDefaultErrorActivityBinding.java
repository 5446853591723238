/*
 * Holds typed references to the crash error screen's RelativeLayout root and its three required
 * children: an image, a more-info button and a restart button. inflate reads the layout resource
 * and passes the tree to bind. bind finds each child by ID in a fixed order and either builds the
 * binding or throws, naming the first absent ID. Fields are final and set once, so a built
 * instance holds all three views.
 */
package com.fenvevia.windowmanages.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenvevia.windowmanages.R;

public final class CustomactivityoncrashDefaultErrorActivityBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView customactivityoncrashErrorActivityImage;

    @NonNull
    public final Button customactivityoncrashErrorActivityMoreInfoButton;

    @NonNull
    public final Button customactivityoncrashErrorActivityRestartButton;

    /**
     * Short form with no parent, so the root gets no layout params from a parent.
     */
    public static @NonNull CustomactivityoncrashDefaultErrorActivityBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static @NonNull CustomactivityoncrashDefaultErrorActivityBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is false here. The view is added to the parent only when attachToParent is
        // true, which then needs a non-null parent.
        View root = inflater.inflate(R.layout.customactivityoncrash_default_error_activity, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }

    /**
     * Each parameter goes straight into the field of the same name. The only way in is bind, after
     * all three lookups have succeeded.
     */
    private CustomactivityoncrashDefaultErrorActivityBinding(@NonNull RelativeLayout rootView,
                                                             @NonNull ImageView customactivityoncrashErrorActivityImage,
                                                             @NonNull Button customactivityoncrashErrorActivityMoreInfoButton,
                                                             @NonNull Button customactivityoncrashErrorActivityRestartButton) {
        this.rootView = rootView;
        this.customactivityoncrashErrorActivityImage = customactivityoncrashErrorActivityImage;
        this.customactivityoncrashErrorActivityMoreInfoButton = customactivityoncrashErrorActivityMoreInfoButton;
        this.customactivityoncrashErrorActivityRestartButton = customactivityoncrashErrorActivityRestartButton;
    }

    @Override
    public @NonNull RelativeLayout getRoot() {
        return rootView;
    }

    public static @NonNull CustomactivityoncrashDefaultErrorActivityBinding bind(@NonNull View view) {
        // id records the lookup in progress. For example, if the image and more-info button exist
        // but the restart button does not, the exception names the restart button's ID.
        int id = R.id.customactivityoncrash_error_activity_image;

        // The local names use different letter case from the fields they fill, but they hold the
        // same views.
        ImageView customActivityOnCrashErrorActivityImage = ViewBindings.findChildViewById(view, R.id.customactivityoncrash_error_activity_image);

        if (customActivityOnCrashErrorActivityImage != null) {
            id = R.id.customactivityoncrash_error_activity_more_info_button;

            Button customActivityOnCrashErrorActivityMoreInfoButton = ViewBindings.findChildViewById(view, R.id.customactivityoncrash_error_activity_more_info_button);

            if (customActivityOnCrashErrorActivityMoreInfoButton != null) {
                id = R.id.customactivityoncrash_error_activity_restart_button;
                Button customActivityOnCrashErrorActivityRestartButton = ViewBindings.findChildViewById(view, R.id.customactivityoncrash_error_activity_restart_button);

                if (customActivityOnCrashErrorActivityRestartButton != null) {
                    // The unchecked cast requires the top-level view of the layout to be a
                    // RelativeLayout.
                    return new CustomactivityoncrashDefaultErrorActivityBinding((RelativeLayout) view,
                            customActivityOnCrashErrorActivityImage,
                            customActivityOnCrashErrorActivityMoreInfoButton,
                            customActivityOnCrashErrorActivityRestartButton);
                }
            }
        }

        // Only reached when a lookup returned null. The stored numeric ID becomes its resource
        // name for the exception message.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
