/*
 * Wraps the platform component factory so that an app's own factory, named in a bundled properties
 * file, still creates every component. The constructor loads the properties and reflectively
 * instantiates that inner factory. Each instantiate method then delegates to it, or to the
 * platform default when none was loaded. Only instantiateApplication goes further: hookApplication
 * uses the same properties to set up the Pine hooking runtime and installs two hooks on
 * attachBaseContext, one on the Application's class and one on ContextWrapper.
 */
package com.ralralor.appcloner.classes;

import android.app.Activity;
import android.app.AppComponentFactory;
import android.app.Application;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ContentProvider;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.text.TextUtils;

import com.ralralor.appcloner.classes.util.Log;
import com.ralralor.appcloner.classes.util.ReflectionUtil;
import com.ralralor.appcloner.hooking.Hooking;

import java.io.InputStream;
import java.lang.reflect.Method;
import java.util.Properties;

import top.canyie.pine.Pine;
import top.canyie.pine.callback.MethodHook;
import top.canyie.pine.utils.ReflectionHelper;

public class AppClonerAppComponentFactory extends AppComponentFactory {
    private static final String TAG = "AppClonerAppComponentFactory";

    /**
     * Filled once in the constructor and read again in hookApplication, so both read the same
     * resource file.
     */
    private final Properties mProperties = new Properties();
    /**
     * Null when the property is missing or empty or when loading fails; every instantiate method
     * checks it and then falls back to the superclass.
     */
    private AppComponentFactory mOriginalAppComponentFactory;

    public AppClonerAppComponentFactory() {
        // Any failure here is logged and swallowed, so the factory still works with default
        // behaviour. This includes a missing resource or a class that is not an
        // AppComponentFactory.
        try {
            InputStream is = AppClonerAppComponentFactory.class.getResourceAsStream("AppComponentFactory.properties");
            try {
                mProperties.load(is);
            } finally {
                Utils.closeQuietly(is);
            }

            String originalAppComponentFactoryClassName = mProperties.getProperty("original_app_component_factory_class_name");
            Log.i(TAG, "AppClonerAppComponentFactory; originalAppComponentFactoryClassName: " + originalAppComponentFactoryClassName);
            if (!TextUtils.isEmpty(originalAppComponentFactoryClassName)) {
                // The named class must be reachable through this class's loader and have an
                // accessible no-argument constructor for newInstance.
                Class<?> originalAppComponentFactoryClass = Class.forName(originalAppComponentFactoryClassName);
                mOriginalAppComponentFactory = (AppComponentFactory) originalAppComponentFactoryClass.newInstance();
                Log.i(TAG, "AppClonerAppComponentFactory; mOriginalAppComponentFactory: " + mOriginalAppComponentFactory);
            }
        } catch (Throwable t) {
            Log.w(TAG, t);
        }
    }

    @Override
    public ClassLoader instantiateClassLoader(ClassLoader cl, ApplicationInfo aInfo) {
        Log.i(TAG, "instantiateClassLoader; cl: " + cl + ", aInfo: " + aInfo);
        return mOriginalAppComponentFactory != null
                ? mOriginalAppComponentFactory.instantiateClassLoader(cl, aInfo)
                : super.instantiateClassLoader(cl, aInfo);
    }

    @Override
    public Application instantiateApplication(ClassLoader cl, String className)
            throws ClassNotFoundException, IllegalAccessException, InstantiationException {
        Log.i(TAG, "instantiateApplication; cl: " + cl + ", className: " + className);
        // The Application is created first, then passed to hookApplication, which returns this
        // same instance whether hooking succeeds or fails.
        Application application = mOriginalAppComponentFactory != null
                ? mOriginalAppComponentFactory.instantiateApplication(cl, className)
                : super.instantiateApplication(cl, className);
        return hookApplication(application);
    }

    @Override
    public Activity instantiateActivity(ClassLoader cl, String className, Intent intent)
            throws ClassNotFoundException, IllegalAccessException, InstantiationException {
        Log.i(TAG, "instantiateActivity; cl: " + cl + ", className: " + className + ", intent: " + intent);
        return mOriginalAppComponentFactory != null
                ? mOriginalAppComponentFactory.instantiateActivity(cl, className, intent)
                : super.instantiateActivity(cl, className, intent);
    }

    @Override
    public BroadcastReceiver instantiateReceiver(ClassLoader cl, String className, Intent intent)
            throws ClassNotFoundException, IllegalAccessException, InstantiationException {
        Log.i(TAG, "instantiateReceiver; cl: " + cl + ", className: " + className + ", intent: " + intent);
        return mOriginalAppComponentFactory != null
                ? mOriginalAppComponentFactory.instantiateReceiver(cl, className, intent)
                : super.instantiateReceiver(cl, className, intent);
    }

    @Override
    public Service instantiateService(ClassLoader cl, String className, Intent intent)
            throws ClassNotFoundException, IllegalAccessException, InstantiationException {
        Log.i(TAG, "instantiateService; cl: " + cl + ", className: " + className + ", intent: " + intent);
        return mOriginalAppComponentFactory != null
                ? mOriginalAppComponentFactory.instantiateService(cl, className, intent)
                : super.instantiateService(cl, className, intent);
    }

    @Override
    public ContentProvider instantiateProvider(ClassLoader cl, String className)
            throws ClassNotFoundException, IllegalAccessException, InstantiationException {
        Log.i(TAG, "instantiateProvider; cl: " + cl + ", className: " + className);
        return mOriginalAppComponentFactory != null
                ? mOriginalAppComponentFactory.instantiateProvider(cl, className)
                : super.instantiateProvider(cl, className);
    }

    /**
     * Hooks are installed after the instance exists but before the framework attaches its context,
     * because the first hook compares each call's receiver with this exact instance.
     */
    private Application hookApplication(final Application application) {
        try {
            Class<?> applicationClass = application.getClass();
            Log.i(TAG, "hookApplication; application: " + application + ", clazz: " + applicationClass);

            boolean isDebuggable = Boolean.parseBoolean(mProperties.getProperty("is_debuggable"));
            Log.i(TAG, "hookApplication; isDebuggable: " + isDebuggable);

            // The hooking runtime is prepared with the properties and the debuggable flag before
            // any method is hooked.
            DefaultProvider.preInitHooking(mProperties);
            DefaultProvider.initPineHook(isDebuggable);

            Method attachBaseContextMethod = ReflectionHelper.getMethod(applicationClass, "attachBaseContext", Context.class);
            Hooking.pineHook(attachBaseContextMethod, new MethodHook() {
                @Override
                public void beforeCall(Pine.CallFrame callFrame) {
                    // The hooked method is shared with other objects of that class, so only the
                    // call on the Application created above gets the extra setup.
                    if (callFrame.thisObject == application) {
                        Log.i(TAG, "beforeCall; callFrame.thisObject : " + callFrame.thisObject);
                        try {
                            Context base = (Context) callFrame.args[0];
                            Log.i(TAG, "beforeCall; attachBaseContext; base: " + base);
                            // mBase and the package info's mApplication are wired before the
                            // original method runs. This lets code inside attachBaseContext and
                            // the helpers below see a ready context.
                            ReflectionUtil.setFieldValue(application, "mBase", base);
                            Object mPackageInfo = ReflectionUtil.getFieldValue(base, "mPackageInfo");
                            ReflectionUtil.setFieldValue(mPackageInfo, "mApplication", application);
                            Utils.initMetaData(application);
                            Utils.setApplication(application);

                            // do not initialize the built-in provider if this is an isolated process
                            boolean isolatedProcess = Utils.isIsolatedProcess();
                            Log.i(TAG, "beforeCall; attachBaseContext; isolatedProcess: " + isolatedProcess);
                            if (!isolatedProcess) {
                                String processName = Utils.getCurrentProcessName(base);
                                String packageName = Utils.getDefaultProcessName(base);
                                android.util.Log.i(TAG, "beforeCall; attachBaseContext; currentProcessName: " + processName + ", defaultProcessName: " + packageName);
                                // The two names match only in the default process, e.g.
                                // "com.example" but not "com.example:remote". The built-in
                                // provider is created only there, and a null name skips it.
                                if (processName != null && processName.equals(packageName)) {
                                    // create the built-in provider instance ourselves, only in the default process
                                    new DefaultProvider().onCreate(base);
                                }
                            }
                        } catch (Throwable t) {
                            Log.w(TAG, t);
                        }
                    }
                }

                @Override
                public void afterCall(Pine.CallFrame callFrame) {
                    Throwable throwable = callFrame.getThrowable();
                    if (throwable != null) {
                        Log.i(TAG, "afterCall; attachBaseContext; throwable: " + throwable);

                        // The before-hook already set mBase, so ContextWrapper rejects the second
                        // base context with an IllegalStateException. That exception is cleared
                        // and mBase stored directly. Other throwables go to the crash handler and
                        // remain on the frame.
                        if (throwable instanceof IllegalStateException) {
                            // ignore IllegalStateExceptions and set mBase directly
                            callFrame.setThrowable(null);
                            ReflectionUtil.setFieldValue(callFrame.thisObject, "mBase", callFrame.args[0]);
                        } else {
                            // pass any other throwable to the crash handler
                            CrashHandler.handleThrowable(throwable);
                        }
                    }
                }
            });

            // Covers the same double-attach failure for any ContextWrapper. Unlike the hook above,
            // it clears a throwable of any type and stores the passed context as mBase.
            Method contextWrapperAttachBaseContextMethod = ReflectionHelper.getMethod(ContextWrapper.class, "attachBaseContext", Context.class);
            Hooking.pineHook(contextWrapperAttachBaseContextMethod, new MethodHook() {
                @Override
                public void afterCall(Pine.CallFrame callFrame) {
                    Throwable throwable = callFrame.getThrowable();
                    if (throwable != null) {
                        Log.i(TAG, "afterCall; attachBaseContext; throwable: " + throwable);
                        callFrame.setThrowable(null);
                        ReflectionUtil.setFieldValue(callFrame.thisObject, "mBase", callFrame.args[0]);
                    }
                }
            });
        } catch (Throwable t) {
            Log.w(TAG, t);
        }
        return application;
    }
}
