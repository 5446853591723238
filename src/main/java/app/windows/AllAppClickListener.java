/*
 * Handles taps on an all-apps row. It first confirms the row still has an adapter position. It
 * then identifies the pressed button by comparing the clicked view with the two open buttons in
 * the binding. The item at the current position goes to the matching adapter callback, and any
 * other view is ignored.
 */
package app.windows;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvevia.windowmanages.databinding.ItemAllAppListBinding;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

public final class AllAppClickListener implements View.OnClickListener {

    public final ItemAllAppListBinding binding;
    public final AllAppAdapter adapter;
    public final AppViewHolder holder;

    public AllAppClickListener(ItemAllAppListBinding binding, AllAppAdapter adapter, AppViewHolder holder) {
        this.binding = binding;
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        Intrinsics.checkNotNullParameter(binding, "$this_apply");
        Intrinsics.checkNotNullParameter(adapter, "this$0");
        Intrinsics.checkNotNullParameter(holder, "$holder");
        // A row being removed or rebound has no position yet, so the tap is ignored.
        if (holder.getAdapterPosition() == RecyclerView.NO_POSITION) {
            return;
        }
        // The item is looked up by the current position, not captured at bind time, so a row
        // shifted by inserts or removals still reports the entry now at its position.
        if (Intrinsics.areEqual(view, binding.openOnSecondaryButton)) {
            // The callback is read at tap time, so one assigned after binding still applies. A
            // null callback drops the tap.
            Function1 onSecondaryClick = adapter.onSecondaryClick;
            if (onSecondaryClick != null) {
                onSecondaryClick.invoke(adapter.items.get(holder.getAdapterPosition()));
            }
        } else if (Intrinsics.areEqual(view, binding.openOnPrimaryButton)) {
            Function1 onPrimaryClick = adapter.onPrimaryClick;
            if (onPrimaryClick != null) {
                onPrimaryClick.invoke(adapter.items.get(holder.getAdapterPosition()));
            }
        }
    }

}
