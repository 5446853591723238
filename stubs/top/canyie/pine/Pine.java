package top.canyie.pine;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Member;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import top.canyie.pine.callback.MethodHook;

/**
 * A stand-in for the Pine hooking library (top.canyie.pine), which rewrites ART methods on the
 * device. A JVM cannot redirect a method, so hook() only records the callback, and call() runs a
 * method the way a hooked call runs: every beforeCall, the method itself, then every afterCall,
 * which may clear or replace its throwable.
 */
public final class Pine {
    private static final Map<Member, List<MethodHook>> sHooks = new HashMap<>();
    private static boolean sDebuggable;

    private Pine() {
    }

    /** On the device, a debuggable app's hooked methods stay interpreted; here it is only kept. */
    public static void setDebuggable(boolean debuggable) {
        sDebuggable = debuggable;
    }

    public static synchronized void hook(Member method, MethodHook callback) {
        sHooks.computeIfAbsent(method, m -> new ArrayList<>()).add(callback);
    }

    public static Object call(Method method, Object thisObject, Object... args) throws Throwable {
        List<MethodHook> hooks;
        synchronized (Pine.class) {
            hooks = new ArrayList<>(sHooks.getOrDefault(method, new ArrayList<>()));
        }
        CallFrame frame = new CallFrame(thisObject, args);
        for (MethodHook hook : hooks) {
            hook.beforeCall(frame);
        }
        try {
            method.setAccessible(true);
            frame.result = method.invoke(thisObject, frame.args);
        } catch (InvocationTargetException e) {
            frame.throwable = e.getCause();
        }
        for (MethodHook hook : hooks) {
            hook.afterCall(frame);
        }
        if (frame.throwable != null) {
            throw frame.throwable;
        }
        return frame.result;
    }

    /** One call of a hooked method, as the callbacks see it. */
    public static class CallFrame {
        public final Object thisObject;
        public final Object[] args;
        private Object result;
        private Throwable throwable;

        CallFrame(Object thisObject, Object[] args) {
            this.thisObject = thisObject;
            this.args = args;
        }

        public Throwable getThrowable() {
            return throwable;
        }

        public void setThrowable(Throwable throwable) {
            this.throwable = throwable;
        }
    }
}
