package app.guard;

import android.graphics.Rect;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.fenvevia.windowmanages.Application;

/**
 * The app's side of one transaction: writes the request after the interface token, sends it to
 * the server's binder and reads the reply with the ReplyReader that fits it.
 */
public final class ServiceCall {
    public interface Request {
        void write(Parcel data);
    }

    private ServiceCall() {}

    /**
     * Gives back what reader reads, or whether the server took the call when there is no reader.
     * Throws when the server is not connected.
     */
    public static Object call(int code, Request request, ReplyReader reader) throws RemoteException {
        IBinder binder = Application.sCommunicationBinder;
        if (binder == null) {
            throw new RemoteException("The server is not connected");
        }
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(ServiceDescriptor.DESCRIPTOR);
            if (request != null) {
                request.write(data);
            }
            boolean taken = binder.transact(code, data, reply, 0);
            return reader == null ? taken : reader.invoke(taken, reply);
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    /** Opens the app's activity on the display, at bounds unless they are null. */
    public static void openApp(String packageName, String activityName, int displayId, Rect bounds) throws RemoteException {
        call(ServiceDescriptor.OPEN_APP, data -> {
            data.writeString(packageName);
            data.writeString(activityName);
            data.writeInt(displayId);
            data.writeTypedObject(bounds, 0);
        }, ReplyReader.READ_BOOLEAN_INT);
    }
}
