/*
 * Holds typed references to the main layout's root and its six required children: a LinearLayout
 * for buttons, three buttons, a TabLayout and a ViewPager2. inflate builds the tree from the
 * layout resource and passes it to bind. bind finds each child by ID in a fixed order, returning a
 * full binding or throwing with the first missing ID. After construction every field is final and
 * non-null, so callers never need to check them.
 */
package com.fenvevia.windowmanages.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.fenvevia.windowmanages.R;
import com.google.android.material.tabs.TabLayout;

public final class ActivityMainBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout buttonRoot;

    @NonNull
    public final Button globalResizeButton;

    @NonNull
    public final Button globalTouchButton;

    @NonNull
    public final Button saveConfigButton;

    @NonNull
    public final TabLayout tabLayout;

    @NonNull
    public final ViewPager2 viewPager;

    /**
     * Short form that inflates with no parent, so the root gets no layout params from a parent.
     */
    public static @NonNull ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static @NonNull ActivityMainBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is always false here. When attachToParent is true the view is added by
        // hand, and a null parent then throws at addView.
        View root = inflater.inflate(R.layout.activity_main, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }

    /**
     * Parameter names differ from the fields they fill: resizeButton goes to globalResizeButton
     * and touchButton goes to globalTouchButton.
     */
    private ActivityMainBinding(@NonNull LinearLayout rootView,
                                @NonNull LinearLayout buttonRoot,
                                @NonNull Button resizeButton,
                                @NonNull Button touchButton,
                                @NonNull Button saveConfigButton,
                                @NonNull TabLayout tabLayout,
                                @NonNull ViewPager2 viewPager) {
        this.rootView = rootView;
        this.buttonRoot = buttonRoot;
        this.globalResizeButton = resizeButton;
        this.globalTouchButton = touchButton;
        this.saveConfigButton = saveConfigButton;
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
    }

    @Override
    public @NonNull LinearLayout getRoot() {
        return rootView;
    }

    public static @NonNull ActivityMainBinding bind(@NonNull View view) {
        // id follows the lookup in progress, so the exception names the first child that is
        // absent. For example, if the tab layout is missing, id is R.id.tabLayout when control
        // falls out of the nested ifs.
        int id = R.id.buttonRoot;

        LinearLayout buttonRoot = ViewBindings.findChildViewById(view, R.id.buttonRoot);


        if (buttonRoot != null) {
            id = R.id.globalResizeButton;
            Button globalResizeButton = ViewBindings.findChildViewById(view, R.id.globalResizeButton);

            if (globalResizeButton != null) {
                id = R.id.globalTouchButton;
                Button globalTouchButton = ViewBindings.findChildViewById(view, R.id.globalTouchButton);

                if (globalTouchButton != null) {
                    id = R.id.saveConfigButton;
                    Button saveConfigButton = ViewBindings.findChildViewById(view, R.id.saveConfigButton);

                    if (saveConfigButton != null) {
                        id = R.id.tabLayout;
                        TabLayout tabLayout = ViewBindings.findChildViewById(view, R.id.tabLayout);

                        if (tabLayout != null) {
                            id = R.id.viewPager;
                            ViewPager2 viewPager = ViewBindings.findChildViewById(view, R.id.viewPager);
                            if (viewPager != null) {
                                // The root is cast without a check, so bind expects the top-level
                                // view of the layout to be a LinearLayout.
                                return new ActivityMainBinding((LinearLayout) view,
                                        buttonRoot,
                                        globalResizeButton,
                                        globalTouchButton,
                                        saveConfigButton,
                                        tabLayout,
                                        viewPager);
                            }
                        }
                    }
                }
            }
        }
        // Only reached on a failed lookup. getResourceName turns the numeric ID into its resource
        // name for the message.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
