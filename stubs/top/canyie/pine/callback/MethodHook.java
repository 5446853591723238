package top.canyie.pine.callback;

import top.canyie.pine.Pine;

/**
 * A stand-in for Pine's MethodHook: the callbacks run before and after each call of a hooked
 * method; both do nothing unless overridden.
 */
public abstract class MethodHook {
    public void beforeCall(Pine.CallFrame callFrame) throws Throwable {
    }

    public void afterCall(Pine.CallFrame callFrame) throws Throwable {
    }
}
