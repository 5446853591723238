/*
 * onRefresh starts a new thread that runs run, which makes one blocking service call and posts the
 * result to the main handler. show then replaces the adapter's items, stops the spinner and
 * reports 8 for success or 9 for failure to MainActivity.
 */
package ui;

import android.os.RemoteException;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.List;

import app.guard.ReplyReader;
import app.guard.ServiceCall;
import app.guard.ServiceDescriptor;
import app.windows.BaseBindingAdapter;
import kotlin.ExceptionsKt;
import com.fenvevia.windowmanages.activities.MainActivity;
import com.fenvevia.windowmanages.databinding.FragmentAppListBinding;
import logging.Logger;
import mainhandler.MainHandler;

/**
 * Loads a list page from the server on a worker thread: code 2 the all-apps list of an
 * AppListFragment, code 3 the running apps of a RunningAppListFragment. The adapter is filled and
 * the refresh spinner stopped on the main thread.
 */
public final class AppListLoader implements SwipeRefreshLayout.OnRefreshListener, Runnable {
    public final int code;
    public final Fragment fragment;

    public AppListLoader(int code, Fragment fragment) {
        this.code = code;
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        new Thread(this).start();
    }

    @Override
    public void run() {
        List items;
        try {
            // Any code other than 2 takes the running-apps call, so code 3 is never tested for
            // itself.
            items = (List) (code == 2
                    ? ServiceCall.call(ServiceDescriptor.ALL_APPS, null, ReplyReader.READ_ALL_APPS)
                    : ServiceCall.call(ServiceDescriptor.RUNNING_APPS, null, ReplyReader.READ_APP_INFOS));
        } catch (RemoteException e) {
            Logger.error(ExceptionsKt.stackTraceToString(e));
            // A failed call becomes null so that show still runs: the list is emptied and the
            // spinner stops instead of spinning forever.
            items = null;
        }
        // items is assigned in two branches, so the lambda cannot capture it; this effectively
        // final copy can be captured.
        List loaded = items;
        MainHandler.get().post(() -> show(loaded));
    }

    private void show(List loaded) {
        // The cast follows code, so code must match the fragment's type, or the cast throws
        // ClassCastException.
        BaseBindingAdapter adapter = code == 2 ? ((AppListFragment) fragment).adapter : ((RunningAppListFragment) fragment).adapter;
        // Clearing first makes a refresh replace the rows instead of adding to them; the notify
        // comes after both steps.
        adapter.items.clear();
        if (loaded != null) {
            adapter.items.addAll(loaded);
        }
        adapter.notifyDataSetChanged();
        ((FragmentAppListBinding) ((BaseBindingFragment) fragment).getBinding()).refreshLayout.setRefreshing(false);
        MainActivity.report(loaded != null ? 8 : 9);
    }
}
