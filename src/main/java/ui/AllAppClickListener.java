/*
 * Handles a tap on an all-apps row by asking the service to open the item's activity. If the call
 * fails, the stack trace is logged and a toast is shown.
 */
package ui;

import android.os.RemoteException;

import app.guard.ServiceCall;
import app.windows.AllAppAdapter;
import app.windows.AllAppItem;
import kotlin.ExceptionsKt;
import com.fenvevia.windowmanages.R;
import kotlin.jvm.functions.Function1;
import logging.Logger;

/**
 * Opens the clicked app on the secondary display with mode 0 and on the primary one with mode 1.
 */
public final class AllAppClickListener implements Function1 {
    public final AllAppAdapter adapter;
    public final int mode;

    public AllAppClickListener(AllAppAdapter adapter, int mode) {
        this.adapter = adapter;
        this.mode = mode;
    }

    @Override
    public Object invoke(Object item) {
        AllAppItem app = (AllAppItem) item;
        try {
            // The display argument is the inverse of mode: mode 0 sends 1, and any other mode
            // sends 0.
            ServiceCall.openApp(app.packageName, app.activityClass, mode == 0 ? 1 : 0, null);
        } catch (RemoteException e) {
            Logger.error(ExceptionsKt.stackTraceToString(e));
            Messages.showToast(adapter.context, R.string.failed_to_start_service);
        }
        // Function1 needs a return value; this one carries nothing.
        return null;
    }
}
