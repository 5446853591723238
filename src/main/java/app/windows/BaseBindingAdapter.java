/*
 * Base RecyclerView adapter whose rows are view bindings created by reflection; subclasses supply
 * onBindViewHolder and reach each row's binding through the AppViewHolder made here.
 */
package app.windows;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import java.util.List;

/**
 * Rows are the binding class klass, inflated through its static inflate into an AppViewHolder.
 */
public abstract class BaseBindingAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final Context context;
    public final List items;
    public final Class klass;

    public BaseBindingAdapter(Context context, List items, Class klass) {
        this.context = context;
        this.items = items;
        this.klass = klass;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ViewBinding binding;
        try {
            // invoke gets null because inflate is static; attachToParent is false since
            // RecyclerView attaches the row itself. A class without this method ends in the
            // IllegalStateException below.
            binding = (ViewBinding) klass
                    .getMethod("inflate", LayoutInflater.class, ViewGroup.class, boolean.class)
                    .invoke(null, LayoutInflater.from(context), parent, false);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        // The binding is kept on the holder so subclasses can reach the row's views when binding
        // it.
        AppViewHolder holder = new AppViewHolder(binding.getRoot());
        holder.binding = binding;
        return holder;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
