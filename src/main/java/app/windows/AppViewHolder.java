/*
 * Row holder that carries the row's view binding, which adapters cast to their own binding type.
 */
package app.windows;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class AppViewHolder extends RecyclerView.ViewHolder {

    public ViewBinding binding;

    public AppViewHolder(View view) {
        super(view);
    }

}
