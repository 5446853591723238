package ui;

import android.os.Handler;
import android.widget.CompoundButton;

import app.cache.AppSettings;
import app.cache.PropertyStore;
import mainhandler.MainHandler;

public final class AutoRestoreListener implements CompoundButton.OnCheckedChangeListener {
    public final AboutFragment fragment;

    public AutoRestoreListener(AboutFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean autoRestore) {
        // Writes only when the value differs from the stored one, so no needless save or restart
        // occurs.
        if (autoRestore != AppSettings.isAutoRestore()) {
            PropertyStore.instance.putProperty(autoRestore, "autoRestore");
            if (autoRestore) {
                Handler handler = MainHandler.get();

                // Turning the option on posts NavigationSyncTask with caseIndex 1, which restarts the app
                // if the fragment still has a context.
                handler.post(new NavigationSyncTask(this.fragment, 1));
            }
        }
    }
}
