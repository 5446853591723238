/*
 * Holds typed references to the touch layout's ConstraintLayout root and its four required
 * children: back and exit buttons, a TextureView and a touch panel. inflate builds the tree and
 * hands it to bind. bind looks up each child by ID in order, returning a complete binding or
 * throwing with the first missing ID.
 */
package com.fenvevia.windowmanages.databinding;

import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenvevia.windowmanages.R;

public final class ActivityTouchBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final Button backButton;

    @NonNull
    public final Button exitButton;

    @NonNull
    public final TextureView textureView;

    /**
     * Typed as plain View, so any view class works for the panel in the layout.
     */
    @NonNull
    public final View touchPanel;

    public static @NonNull ActivityTouchBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static @NonNull ActivityTouchBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot stays false, and the view is added by hand when attachToParent is true.
        // That path needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_touch, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }

    private ActivityTouchBinding(@NonNull ConstraintLayout rootView,
                                 @NonNull Button backButton,
                                 @NonNull Button exitButton,
                                 @NonNull TextureView textureView,
                                 @NonNull View touchPanel) {
        this.rootView = rootView;
        this.backButton = backButton;
        this.exitButton = exitButton;
        this.textureView = textureView;
        this.touchPanel = touchPanel;
    }

    @Override
    public @NonNull ConstraintLayout getRoot() {
        return rootView;
    }

    public static @NonNull ActivityTouchBinding bind(@NonNull View view) {
        // id tracks the child being looked up, so the exception names the first missing one. For
        // example, a layout without touchPanel fails with R.id.touchPanel after the other three
        // are found.
        int id = R.id.backButton;

        Button backButton = ViewBindings.findChildViewById(view, R.id.backButton);

        if (backButton != null) {
            id = R.id.exitButton;
            Button exitButton = ViewBindings.findChildViewById(view, R.id.exitButton);

            if (exitButton != null) {
                id = R.id.textureView;
                TextureView textureView = ViewBindings.findChildViewById(view, R.id.textureView);

                if (textureView != null) {
                    id = R.id.touchPanel;
                    View touchPanel = ViewBindings.findChildViewById(view, R.id.touchPanel);

                    if (touchPanel != null) {
                        // The root is cast without a check, so the top-level view of the layout
                        // must be a ConstraintLayout.
                        return new ActivityTouchBinding((ConstraintLayout) view,
                                backButton,
                                exitButton,
                                textureView,
                                touchPanel);
                    }
                }
            }
        }

        // Only reached after a null lookup. getResourceName turns the ID into readable text for
        // the message.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
