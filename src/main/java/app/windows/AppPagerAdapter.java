/*
 * Feeds a ViewPager2 from a list of prebuilt fragments. The page count is the list size, and each
 * position returns the fragment stored there.
 */
package app.windows;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class AppPagerAdapter extends FragmentStateAdapter
{

    /**
     * Held by reference, so changes to the list change the pages reported.
     */
    public final List items;

    public AppPagerAdapter(FragmentActivity activity, List list) {
        super(activity);
        Intrinsics.checkNotNullParameter(activity, "activity");
        this.items = list;
    }

    @NonNull
    @Override
    public final Fragment createFragment(int position) {
        // Returns the stored instance rather than a new one. Each entry must be a Fragment, or the
        // cast throws ClassCastException.
        return (Fragment) items.get(position);
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

}
