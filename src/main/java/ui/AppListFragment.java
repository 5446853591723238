/*
 * Shows every app in a swipe-to-refresh list. The adapter starts with an empty list; its contents
 * come from AppListFirstLoad, posted once to MainHandler, and from AppListLoader on each pull to
 * refresh, both built with selector 2, while RunningAppListFragment uses 3 with the same classes.
 */
package ui;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import mainhandler.MainHandler;
import app.windows.AllAppAdapter;
import com.fenvevia.windowmanages.R;
import com.fenvevia.windowmanages.databinding.FragmentAppListBinding;
import com.fenvevia.windowmanages.databinding.ItemAllAppListBinding;

import java.util.ArrayList;

public final class AppListFragment extends BaseBindingFragment<FragmentAppListBinding> {
    public AllAppAdapter adapter;
    public final Class bindingClass = FragmentAppListBinding.class;

    public AppListFragment() {
    }

    @Override
    public final Class getBindingClass() {
        return bindingClass;
    }

    @Override
    public final void setupViews() {
        RecyclerView appList = ((FragmentAppListBinding) this.getBinding()).appList;

        Context context = this.requireContext();

        AllAppAdapter allAppAdapter = new AllAppAdapter(context, new ArrayList(), ItemAllAppListBinding.class);

        this.adapter = allAppAdapter;
        // Both click hooks share AllAppClickListener and differ only in its index, 0 for the
        // secondary action and 1 for the primary.
        allAppAdapter.onSecondaryClick = new AllAppClickListener(allAppAdapter, 0);
        allAppAdapter.onPrimaryClick = new AllAppClickListener(allAppAdapter, 1);
        appList.setAdapter(allAppAdapter);
        SwipeRefreshLayout refreshLayout = ((FragmentAppListBinding) this.getBinding()).refreshLayout;

        refreshLayout.setColorSchemeResources(R.color.primary);
        refreshLayout.setProgressBackgroundColorSchemeResource(R.color.gray);
        // The spinner is turned on before the first load is queued, so the list shows as
        // refreshing from the start.
        refreshLayout.setRefreshing(true);

        // Posted rather than run inline, so the first load happens after setupViews returns.
        MainHandler.get().post(new AppListFirstLoad(2, this));
        refreshLayout.setOnRefreshListener(new AppListLoader(2, this));
    }
}
