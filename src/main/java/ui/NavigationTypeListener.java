/*
 * Sends the map size chosen in the radio group to the service whose binder is held in
 * Application.sCommunicationBinder; nothing is sent when that binder is null.
 */
package ui;

import android.os.IBinder;
import android.os.Parcel;
import android.widget.RadioGroup;

import app.guard.ServiceDescriptor;
import logging.Logger;
import result.Failure;
import result.ResultUtils;
import kotlin.ExceptionsKt;
import com.fenvevia.windowmanages.Application;
import com.fenvevia.windowmanages.R;

public final class NavigationTypeListener implements RadioGroup.OnCheckedChangeListener {
    @Override
    public final void onCheckedChanged(RadioGroup radioGroup, int checkedId) {

        IBinder binder = Application.sCommunicationBinder;
        if (binder != null) {
            // Only the largeMap button sends true; any other checked id, the small map included,
            // sends false.
            boolean largeMap = checkedId == R.id.largeMap;
            Parcel data = Parcel.obtain();
            Object result;
            try {
                data.writeInterfaceToken(ServiceDescriptor.DESCRIPTOR);
                data.writeBoolean(largeMap);

                // One-way transaction, so no reply parcel is passed.
                result = binder.transact(ServiceDescriptor.SET_MAP_SIZE, data, null, IBinder.FLAG_ONEWAY);

            } catch (Throwable e) {
                // Any throwable from writing or transacting becomes a Failure, which is logged
                // below instead of reaching the radio group.
                result = new Failure(e);
            }

            Throwable throwable = ResultUtils.getFailure(result);
            if (throwable != null) {
                Logger.error(ExceptionsKt.stackTraceToString(throwable));
            }

            // The data parcel is recycled after the call whatever its outcome.
            data.recycle();
        }
    }
}
