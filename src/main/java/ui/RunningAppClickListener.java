/*
 * Handles a tap on a running-app row by sending a MOVE_TASK call with the item's task id and a
 * target display flag, and reads the reply as a boolean int. If the call fails, the stack trace is
 * logged and a toast is shown.
 */
package ui;

import android.os.RemoteException;

import app.guard.ReplyReader;
import app.guard.ServiceCall;
import app.guard.ServiceDescriptor;
import app.windows.RunningAppAdapter;
import app.windows.RunningAppItem;
import kotlin.ExceptionsKt;
import com.fenvevia.windowmanages.R;
import kotlin.jvm.functions.Function1;
import logging.Logger;

/**
 * Moves the clicked app's task to the secondary display with mode 0 and to the primary one with
 * mode 1.
 */
public final class RunningAppClickListener implements Function1 {
    public final RunningAppAdapter adapter;
    public final int mode;

    public RunningAppClickListener(RunningAppAdapter adapter, int mode) {
        this.adapter = adapter;
        this.mode = mode;
    }

    @Override
    public Object invoke(Object item) {
        RunningAppItem app = (RunningAppItem) item;
        try {
            // The lambda fills the request data with two ints in this order: the task id, then the
            // target flag.
            ServiceCall.call(ServiceDescriptor.MOVE_TASK, data -> {
                data.writeInt(app.taskId);
                // mode 0 writes 1, and any other mode writes 0.
                data.writeInt(mode == 0 ? 1 : 0);
            }, ReplyReader.READ_BOOLEAN_INT);
        } catch (RemoteException e) {
            Logger.error(ExceptionsKt.stackTraceToString(e));
            Messages.showToast(adapter.context, R.string.failed_to_start_service);
        }
        // The reply of the call is not used here.
        return null;
    }
}
