/*
 * Holds typed references to the guide layout's root and its five required children: one checkbox
 * and four buttons. inflate builds the view tree from the layout resource and hands it to bind.
 * bind looks up each child by ID in a fixed order and either returns a complete binding or throws,
 * naming the first ID it could not find. Each field is set once in the private constructor, so a
 * built binding holds all five views.
 */
package com.fenvevia.windowmanages.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenvevia.windowmanages.R;

public final class ActivityGuideBinding implements ViewBinding {
    @NonNull
    private final LinearLayoutCompat rootView;

    @NonNull
    public final CheckBox agreed;

    @NonNull
    public final Button confirm;

    @NonNull
    public final Button exit;

    @NonNull
    public final Button requireOpenAdb;

    @NonNull
    public final Button requireOpenShellTest;

    /**
     * Short form with no parent and no attach, so the root gets no layout params from a parent.
     */
    public static @NonNull ActivityGuideBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static @NonNull ActivityGuideBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflates with attachToRoot false even when attaching, so the parent only supplies layout
        // params and the view is added below. Passing attachToParent true with a null parent
        // throws at addView.
        View root = inflater.inflate(R.layout.activity_guide, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }

    private ActivityGuideBinding(@NonNull LinearLayoutCompat rootView,
                                 @NonNull CheckBox agreed,
                                 @NonNull Button confirm,
                                 @NonNull Button exit,
                                 @NonNull Button requireOpenAdb,
                                 @NonNull Button requireOpenShellTest) {
        this.rootView = rootView;
        this.agreed = agreed;
        this.confirm = confirm;
        this.exit = exit;
        this.requireOpenAdb = requireOpenAdb;
        this.requireOpenShellTest = requireOpenShellTest;
    }

    @Override
    public @NonNull LinearLayoutCompat getRoot() {
        return rootView;
    }

    public static @NonNull ActivityGuideBinding bind(@NonNull View view) {
        // id records the lookup in progress, so the error after the nested checks names the first
        // missing child. For example, if agreed and confirm are found but exit is not, id is
        // R.id.exit when the throw runs.
        int id = R.id.agreed;

        CheckBox agreed = ViewBindings.findChildViewById(view, R.id.agreed);


        if (agreed != null) {
            id = R.id.confirm;
            Button confirm = ViewBindings.findChildViewById(view, R.id.confirm);

            if (confirm != null) {
                id = R.id.exit;
                Button exit = ViewBindings.findChildViewById(view, R.id.exit);

                if (exit != null) {
                    id = R.id.requireOpenAdb;
                    Button requireOpenAdb = ViewBindings.findChildViewById(view, R.id.requireOpenAdb);
                    if (requireOpenAdb != null) {
                        id = R.id.requireOpenShellTest;
                        Button requireOpenShellTest = ViewBindings.findChildViewById(view, R.id.requireOpenShellTest);

                        if (requireOpenShellTest != null) {
                            // The root is cast without a check, so bind expects the top-level view
                            // of the layout to be a LinearLayoutCompat.
                            return new ActivityGuideBinding((LinearLayoutCompat) view,
                                    agreed,
                                    confirm,
                                    exit,
                                    requireOpenAdb,
                                    requireOpenShellTest);
                        }
                    }
                }
            }
        }
        // Only reached when a lookup returned null. getResourceName turns the stored ID into its
        // resource name for the message.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
