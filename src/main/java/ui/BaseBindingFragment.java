/*
 * onCreateView calls the static inflate(LayoutInflater, ViewGroup, boolean) of the class that
 * getBindingClass returns and keeps the binding it gives. onViewCreated then calls setupViews and
 * refreshNavigationType in that order, so both can rely on getBinding.
 */
package ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewbinding.ViewBinding;

/**
 * A page whose view is the binding of getBindingClass(), inflated through its static inflate.
 */
public abstract class BaseBindingFragment<T extends ViewBinding> extends Fragment {
    /**
     * Null until onCreateView has run.
     */
    private ViewBinding binding;

    public abstract Class getBindingClass();

    public abstract void setupViews();

    public final ViewBinding getBinding() {
        return binding;
    }

    /** Reads the map size from the server; only the about page shows it. */
    public void refreshNavigationType() {
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        try {
            // The target is null because inflate is static. Passing false leaves attaching the
            // root to the fragment manager, which adds the returned view itself.
            binding = (ViewBinding) getBindingClass()
                    .getMethod("inflate", LayoutInflater.class, ViewGroup.class, boolean.class)
                    .invoke(null, inflater, container, false);
        } catch (ReflectiveOperationException e) {
            // If the class has no such method, or its inflate throws, the failure becomes an
            // unchecked exception that carries the cause.
            throw new IllegalStateException(e);
        }
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupViews();
        refreshNavigationType();
    }
}
