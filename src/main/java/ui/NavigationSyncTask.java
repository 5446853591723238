/*
 * Runnable posted by AboutFragment.refreshNavigationType and by AutoRestoreListener. The read path
 * sends GET_MAP_SIZE over Application.sCommunicationBinder, turns transact's boolean and the reply
 * parcel into a number through ReplyReader.READ_BOOLEAN_INT, and maps that number onto the radio
 * group; the restart path hands the fragment's context to AppRestarter.
 */
package ui;

import android.content.Context;
import android.os.IBinder;
import android.os.Parcel;

import app.guard.ReplyReader;
import app.guard.ServiceDescriptor;
import logging.Logger;
import restart.AppRestarter;
import result.Failure;
import result.ResultUtils;
import kotlin.ExceptionsKt;
import com.fenvevia.windowmanages.Application;
import com.fenvevia.windowmanages.R;
import com.fenvevia.windowmanages.databinding.FragmentAboutBinding;

/**
 * With caseIndex 0, reads the current map type from the service and checks the matching radio
 * button. Any other caseIndex restarts the app.
 */
public final class NavigationSyncTask implements Runnable {
    public final int caseIndex;
    public final AboutFragment fragment;

    public NavigationSyncTask(AboutFragment fragment, int caseIndex) {
        this.caseIndex = caseIndex;
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        int mapType;
        if (caseIndex == 0) {
            IBinder binder = Application.sCommunicationBinder;
            if (binder != null) {
                ReplyReader reader = ReplyReader.READ_BOOLEAN_INT;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                Object result;
                try {
                    data.writeInterfaceToken(ServiceDescriptor.DESCRIPTOR);
                    // The boolean from transact is held as an Object so a thrown exception can be
                    // stored in the same variable as a Failure.
                    result = binder.transact(ServiceDescriptor.GET_MAP_SIZE, data, reply, 0);
                } catch (Throwable e) {
                    result = new Failure(e);
                }

                Throwable throwable = ResultUtils.getFailure(result);
                if (throwable != null) {
                    Logger.error(ExceptionsKt.stackTraceToString(throwable));
                }

                // A failed transaction is treated as a false return, and the reader still receives
                // the untouched reply parcel.
                if (result instanceof Failure) {
                    result = false;
                }

                boolean succeed = (Boolean) result;

                Object value;
                try {
                    // readException runs after the reader, and the finally block recycles both
                    // parcels even if either call throws.
                    value = reader.invoke(Boolean.valueOf(succeed), reply);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }

                mapType = ((Number) value).intValue();
            } else {
                // With no binder, -1 matches no case, so the radio group is left as it is.
                mapType = -1;
            }

            // 3 selects the small map, 4 the large map.
            switch (mapType) {
                case 3:
                    FragmentAboutBinding smallBinding = (FragmentAboutBinding) this.fragment.getBinding();
                    // check() notifies the group's listener, NavigationTypeListener, when the
                    // selection changes, so syncing the button also sends the size back to the
                    // service.
                    smallBinding.navigationType.check(R.id.smallMap);
                    break;
                case 4:
                    FragmentAboutBinding largeBinding = (FragmentAboutBinding) this.fragment.getBinding();
                    largeBinding.navigationType.check(R.id.largeMap);

            }
        } else {
            // getContext() is null once the fragment is detached, and then nothing happens.
            Context context = this.fragment.getContext();
            if (context != null) {
                AppRestarter.restart(context);
                return;
            }
        }
    }
}
