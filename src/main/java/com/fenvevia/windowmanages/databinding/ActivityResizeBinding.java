/*
 * Holds typed references to the resize layout's ConstraintLayout root, its apply and exit buttons,
 * and a WindowFrameView. inflate reads the layout resource and passes the tree to bind. bind finds
 * the three children in a fixed order and either builds the binding or throws, naming the first
 * absent ID.
 */
package com.fenvevia.windowmanages.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenvevia.windowmanages.R;
import com.fenvevia.windowmanages.views.WindowFrameView;

public final class ActivityResizeBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final Button applyButton;

    @NonNull
    public final Button exitButton;

    @NonNull
    public final WindowFrameView windowFrameView;

    public static @NonNull ActivityResizeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static @NonNull ActivityResizeBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The view is never attached by the inflater itself. It is added to the parent only when
        // asked, and a null parent with attachToParent true throws.
        View root = inflater.inflate(R.layout.activity_resize, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }

    private ActivityResizeBinding(@NonNull ConstraintLayout rootView,
                                  @NonNull Button applyButton,
                                  @NonNull Button exitButton,
                                  @NonNull WindowFrameView windowFrameView) {
        this.rootView = rootView;
        this.applyButton = applyButton;
        this.exitButton = exitButton;
        this.windowFrameView = windowFrameView;
    }

    @Override
    public @NonNull ConstraintLayout getRoot() {
        return rootView;
    }

    public static @NonNull ActivityResizeBinding bind(@NonNull View view) {
        // id holds the ID being searched, so a failure reports the right one. For example, if
        // applyButton and exitButton exist but windowFrameView does not, the message names
        // R.id.windowFrameView.
        int id = R.id.applyButton;

        Button applyButton = ViewBindings.findChildViewById(view, R.id.applyButton);


        if (applyButton != null) {
            id = R.id.exitButton;
            Button exitButton = ViewBindings.findChildViewById(view, R.id.exitButton);

            if (exitButton != null) {
                id = R.id.windowFrameView;
                WindowFrameView windowFrameView = ViewBindings.findChildViewById(view, R.id.windowFrameView);

                if (windowFrameView != null) {
                    // The unchecked cast requires the top-level view of the layout to be a
                    // ConstraintLayout.
                    return new ActivityResizeBinding((ConstraintLayout) view,
                            applyButton,
                            exitButton,
                            windowFrameView);
                }
            }
        }
        // Only reached when a lookup returned null. The numeric ID becomes its resource name for
        // the exception text.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
