/*
 * Binds each RunningAppItem to a row with an icon, a name and a location label. The set of buttons
 * shown depends on the task's display: displayId 0 counts as primary and any other value as
 * secondary. One listener per bind handles all four buttons and forwards the item to the optional
 * move, touch and resize callbacks. The two location setters are public so the click listener can
 * switch a row's state right after a move, without a rebind.
 */
package app.windows;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.bumptech.glide.Glide;
import kotlin.jvm.internal.Intrinsics;
import com.fenvevia.windowmanages.R;
import com.fenvevia.windowmanages.databinding.ItemRunningAppListBinding;

import java.util.List;

import kotlin.jvm.functions.Function1;

public final class RunningAppAdapter extends BaseBindingAdapter
{

    /**
     * Each callback receives the tapped RunningAppItem. A null callback makes its button do
     * nothing, although the move buttons still change the row state.
     */
    @Nullable
    public Function1 onMoveToSecondaryClick;

    @Nullable
    public Function1 onMoveToPrimaryClick;

    @Nullable
    public Function1 onTouchClick;

    @Nullable
    public Function1 onResizeClick;

    public RunningAppAdapter(@NonNull final Context context, @NonNull final List items, @NonNull final Class klass) {
        super(context, items, klass);
    }

    /**
     * Primary state shows only move-to-secondary; the other three are GONE and take no layout
     * space.
     */
    public final void setPrimaryLocation(@NonNull final ItemRunningAppListBinding itemRunningAppListBinding) {
        TextView textView = itemRunningAppListBinding.locationView;
        // Formats the current_location string with the primary_display text as its argument.
        textView.setText(context.getString(R.string.current_location, context.getString(R.string.primary_display)));
        itemRunningAppListBinding.move2secondaryButton.setVisibility(View.VISIBLE);
        itemRunningAppListBinding.move2primaryButton.setVisibility(View.GONE);
        itemRunningAppListBinding.touchButton.setVisibility(View.GONE);
        itemRunningAppListBinding.resizeButton.setVisibility(View.GONE);
    }

    /**
     * The mirror of the primary state: move-to-primary, touch and resize are shown, and
     * move-to-secondary is GONE.
     */
    public final void setSecondaryLocation(@NonNull final ItemRunningAppListBinding itemRunningAppListBinding) {
        TextView textView = itemRunningAppListBinding.locationView;
        // Same label format, with the secondary_display text as its argument.
        textView.setText(context.getString(R.string.current_location, context.getString(R.string.secondary_display)));
        itemRunningAppListBinding.move2secondaryButton.setVisibility(View.GONE);
        itemRunningAppListBinding.move2primaryButton.setVisibility(View.VISIBLE);
        itemRunningAppListBinding.touchButton.setVisibility(View.VISIBLE);
        itemRunningAppListBinding.resizeButton.setVisibility(View.VISIBLE);
    }

    @Override
    public final void onBindViewHolder(@NonNull final RecyclerView.ViewHolder viewHolder, final int n) {
        AppViewHolder holder = (AppViewHolder) viewHolder;
        Intrinsics.checkNotNullParameter(holder, "holder");
        // items must hold RunningAppItem entries and the binding must be an
        // ItemRunningAppListBinding, or these casts throw ClassCastException.
        RunningAppItem item = (RunningAppItem) this.items.get(n);
        ViewBinding viewBinding = holder.binding;
        ItemRunningAppListBinding itemRunningAppListBinding = (ItemRunningAppListBinding) viewBinding;
        Glide.with(this.context).load(item.iconPath).into(itemRunningAppListBinding.iconView);
        itemRunningAppListBinding.nameView.setText(item.appName);
        // Every visibility is set on both branches, so a recycled row never keeps buttons from its
        // previous item. Any displayId other than 0, such as 1 or 2, takes the secondary layout.
        if (item.displayId == 0) {
            setPrimaryLocation(itemRunningAppListBinding);
        } else {
            setSecondaryLocation(itemRunningAppListBinding);
        }
        // The listener captures this item, which it updates in place when a move button is tapped.
        RunningAppClickListener runningAppClickListener = new RunningAppClickListener(itemRunningAppListBinding, this, item, holder);
        // All four buttons share one listener, which tells them apart by identity. Hidden buttons
        // get it too but cannot be tapped while GONE.
        for (Button button : new Button[]{itemRunningAppListBinding.move2secondaryButton, itemRunningAppListBinding.move2primaryButton, itemRunningAppListBinding.touchButton, itemRunningAppListBinding.resizeButton}) {
            button.setOnClickListener(runningAppClickListener);
        }
    }

}
