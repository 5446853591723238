/*
 * Shows running apps in the same swipe-to-refresh layout as AppListFragment, using
 * RunningAppAdapter with four row actions. Loading follows the same pattern: spinner on,
 * AppListFirstLoad posted to MainHandler, and AppListLoader on each pull to refresh, here both
 * built with selector 3.
 */
package ui;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import mainhandler.MainHandler;
import app.windows.RunningAppAdapter;
import com.fenvevia.windowmanages.R;
import com.fenvevia.windowmanages.databinding.FragmentAppListBinding;
import com.fenvevia.windowmanages.databinding.ItemRunningAppListBinding;

import java.util.ArrayList;

public final class RunningAppListFragment extends BaseBindingFragment<FragmentAppListBinding> {
    public RunningAppAdapter adapter;
    public final Class bindingClass = FragmentAppListBinding.class;

    public RunningAppListFragment() {
    }

    @Override
    public final Class getBindingClass() {
        return bindingClass;
    }

    @Override
    public final void setupViews() {
        RecyclerView appList = ((FragmentAppListBinding) this.getBinding()).appList;
        Context context = this.requireContext();

        RunningAppAdapter runningAppAdapter = new RunningAppAdapter(context, new ArrayList(), ItemRunningAppListBinding.class);

        this.adapter = runningAppAdapter;
        // Move actions go to RunningAppClickListener, which is given the adapter; index 0 backs
        // the secondary move and 1 the primary.
        runningAppAdapter.onMoveToSecondaryClick = new RunningAppClickListener(runningAppAdapter, 0);
        runningAppAdapter.onMoveToPrimaryClick = new RunningAppClickListener(runningAppAdapter, 1);
        // Touch and resize go to RunningAppFragmentListener, which is given the fragment instead
        // of the adapter, with index 0 for touch and 1 for resize.
        runningAppAdapter.onTouchClick = new RunningAppFragmentListener(this, 0);
        runningAppAdapter.onResizeClick = new RunningAppFragmentListener(this, 1);
        appList.setAdapter(runningAppAdapter);
        SwipeRefreshLayout refreshLayout = ((FragmentAppListBinding) this.getBinding()).refreshLayout;

        refreshLayout.setColorSchemeResources(R.color.primary);
        refreshLayout.setProgressBackgroundColorSchemeResource(R.color.gray);
        refreshLayout.setRefreshing(true);

        // Queued so the first load runs after setupViews returns, with the spinner already
        // showing.
        MainHandler.get().post(new AppListFirstLoad(3, this));
        refreshLayout.setOnRefreshListener(new AppListLoader(3, this));
    }
}
