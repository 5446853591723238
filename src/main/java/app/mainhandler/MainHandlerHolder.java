/*
 * Holds a shared lock object, and its no-argument constructor builds a Handler on the main looper
 * whose callback receives this holder. The other two constructors leave every field unset.
 */
package app.mainhandler;

import android.os.Handler;
import android.os.Looper;

import callback.MainLooperCallback;

import contextsource.ContextSource;

import initargs.InitArguments;

import lifecycle.LifecycleHook;

import unnamed.ResultSink;

public final class MainHandlerHolder implements LifecycleHook {
    public static MainHandlerHolder instance;
    public Object lock;

    public MainHandlerHolder(int i, InitArguments initArguments) {
    }

    public MainHandlerHolder() {
        lock = new Object();
        new Handler(Looper.getMainLooper(), new MainLooperCallback(1, this));
    }

    public MainHandlerHolder(ResultSink resultSink, ContextSource contextSource) {
    }
}
