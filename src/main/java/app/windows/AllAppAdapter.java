/*
 * Binds each AllAppItem to a list row, with the icon loaded through Glide from iconPath and the
 * app name as text. Each bind creates one listener for both open buttons, which passes the tapped
 * item to onSecondaryClick or onPrimaryClick. The callbacks are optional fields the owner sets.
 * context, items and the holder's binding come from the base adapter and the view holder.
 */
package app.windows;

import android.content.Context;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.bumptech.glide.Glide;
import kotlin.jvm.internal.Intrinsics;
import com.fenvevia.windowmanages.databinding.ItemAllAppListBinding;

import java.util.List;

import kotlin.jvm.functions.Function1;

public final class AllAppAdapter extends BaseBindingAdapter
{

    /**
     * Receives the tapped AllAppItem. While it is null, the secondary button does nothing.
     */
    @Nullable
    public Function1 onSecondaryClick;

    @Nullable
    public Function1 onPrimaryClick;

    public AllAppAdapter(@NonNull final Context context, @NonNull final List items, @NonNull final Class klass) {
        super(context, items, klass);
    }

    @Override
    public final void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int n) {
        AppViewHolder appViewHolder = (AppViewHolder) holder;
        Intrinsics.checkNotNullParameter(appViewHolder, "holder");
        // items must hold AllAppItem entries and the holder's binding must be an
        // ItemAllAppListBinding, or these casts throw ClassCastException.
        AllAppItem item = (AllAppItem) this.items.get(n);
        ViewBinding viewBinding = appViewHolder.binding;
        ItemAllAppListBinding itemAllAppListBinding = (ItemAllAppListBinding) viewBinding;
        Glide.with(this.context).load(item.iconPath).into(itemAllAppListBinding.iconView);
        itemAllAppListBinding.nameView.setText(item.appName);
        // A fresh listener per bind captures the current binding and holder. Setting it replaces
        // the listener left by a previous bind of a recycled row.
        AllAppClickListener allAppClickListener = new AllAppClickListener(itemAllAppListBinding, this, appViewHolder);
        for (Button button : new Button[]{itemAllAppListBinding.openOnSecondaryButton, itemAllAppListBinding.openOnPrimaryButton}) {
            button.setOnClickListener(allAppClickListener);
        }
    }
}
