/*
 * Connects the app to the server once its broadcast arrives: stores the binder for ServiceCall,
 * links a death recipient, then posts the connected updates to MainActivity. On death, or when the
 * binder is already dead, it clears the binder and reports case 1.
 */
package com.fenvevia.windowmanages.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteException;

import androidx.fragment.app.Fragment;

import app.guard.Server;
import com.fenvevia.windowmanages.Application;
import com.fenvevia.windowmanages.databinding.FragmentAppListBinding;
import ui.AppListLoader;
import ui.BaseBindingFragment;

/**
 * Takes the server's binder into Application.sCommunicationBinder, watches for its death and shows
 * the main screen connected.
 */
public final class BinderStartedReceiver extends BroadcastReceiver {
    public final MainActivity activity;

    public BinderStartedReceiver(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The binder rides inside a nested Bundle, as Server puts it, since Intent extras take no
        // IBinder directly.
        IBinder binder = intent.getBundleExtra(Server.EXTRA_BINDER).getBinder(Server.EXTRA_BINDER);
        Application.sCommunicationBinder = binder;
        try {
            // linkToDeath throws RemoteException when the server already died, which is handled
            // like a death.
            binder.linkToDeath(new BinderDeathRecipient(0), 0);
        } catch (RemoteException e) {
            onBinderDied();
            return;
        }
        activity.runOnUiThread(new MainActivityRunnable(activity, 0));
        activity.runOnUiThread(new MainActivityRunnable(activity, 10));
    }

    public static void onBinderDied() {
        Application.sCommunicationBinder = null;
        MainActivity.report(1);
    }

    /** Reloads the list pages that are shown and the about page's map size. */
    public static void onBinderReady(MainActivity activity) {
        // List index i gets loader type i + 2: 2 for all apps, 3 for running apps. Lists whose
        // view is not created yet are skipped.
        Fragment[] lists = {activity.appListFragment, activity.runningAppListFragment};
        for (int i = 0; i < lists.length; i++) {
            if (lists[i].getView() != null) {
                ((FragmentAppListBinding) ((BaseBindingFragment) lists[i]).getBinding()).refreshLayout.setRefreshing(true);
                new AppListLoader(i + 2, lists[i]).onRefresh();
            }
        }
        if (activity.aboutFragment.getView() != null) {
            activity.aboutFragment.refreshNavigationType();
        }
    }
}
