/*
 * Handles taps on a running-app row. After confirming the row still has a position, it matches the
 * clicked view against the four buttons. A move button first flips the row's visible state and
 * sets displayId on the item captured at bind time. It then passes the item at the current
 * position to the matching adapter callback.
 */
package app.windows;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvevia.windowmanages.databinding.ItemRunningAppListBinding;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

public final class RunningAppClickListener implements View.OnClickListener {

    public final ItemRunningAppListBinding binding;
    public final RunningAppAdapter adapter;
    public final RunningAppItem item;
    public final AppViewHolder holder;

    public RunningAppClickListener(ItemRunningAppListBinding binding, RunningAppAdapter adapter, RunningAppItem item, AppViewHolder holder) {
        this.binding = binding;
        this.adapter = adapter;
        this.item = item;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        Intrinsics.checkNotNullParameter(binding, "$this_apply");
        Intrinsics.checkNotNullParameter(adapter, "this$0");
        Intrinsics.checkNotNullParameter(item, "$item");
        Intrinsics.checkNotNullParameter(holder, "$holder");
        // A row being removed or rebound has no position yet, so the tap is ignored.
        if (holder.getAdapterPosition() == RecyclerView.NO_POSITION) {
            return;
        }
        // displayId 0 is the primary display, 1 the secondary one
        if (Intrinsics.areEqual(view, binding.move2secondaryButton)) {
            // The row and displayId change before the callback runs, so the display updates at
            // once, whether or not a callback is set.
            adapter.setSecondaryLocation(binding);
            // This writes the item captured at bind time, while the callback gets the item at the
            // current position. Both are the same object when the row has not moved since binding.
            item.displayId = 1;
            Function1 onMoveToSecondaryClick = adapter.onMoveToSecondaryClick;
            if (onMoveToSecondaryClick != null) {
                onMoveToSecondaryClick.invoke(adapter.items.get(holder.getAdapterPosition()));
            }
        } else if (Intrinsics.areEqual(view, binding.move2primaryButton)) {
            adapter.setPrimaryLocation(binding);
            // Back to 0 so a later rebind chooses the primary layout, matching what
            // setPrimaryLocation just showed.
            item.displayId = 0;
            Function1 onMoveToPrimaryClick = adapter.onMoveToPrimaryClick;
            if (onMoveToPrimaryClick != null) {
                onMoveToPrimaryClick.invoke(adapter.items.get(holder.getAdapterPosition()));
            }
        } else if (Intrinsics.areEqual(view, binding.touchButton)) {
            // Touch and resize change no row state. They only forward the item.
            Function1 onTouchClick = adapter.onTouchClick;
            if (onTouchClick != null) {
                onTouchClick.invoke(adapter.items.get(holder.getAdapterPosition()));
            }
        } else if (Intrinsics.areEqual(view, binding.resizeButton)) {
            Function1 onResizeClick = adapter.onResizeClick;
            if (onResizeClick != null) {
                onResizeClick.invoke(adapter.items.get(holder.getAdapterPosition()));
            }
        }
    }

}
