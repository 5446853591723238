package callback;

import android.os.Handler;
import android.os.Message;

/**
 * Callback of a Handler on the main looper; type says whose it is (1: MainHandlerHolder's) and
 * owner is that object. No message kind is defined for it yet, so it handles none and returns
 * false, which leaves each message to the Handler itself.
 */
public final class MainLooperCallback implements Handler.Callback {
    public final int type;
    public final Object owner;

    public MainLooperCallback(int type, Object owner) {
        this.type = type;
        this.owner = owner;
    }

    @Override
    public boolean handleMessage(Message message) {
        return false;
    }
}
