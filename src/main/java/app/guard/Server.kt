package app.guard

import android.app.ActivityThread
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import adb.AdbShell
import logging.Logger
import java.io.File
import java.io.IOException

/**
 * The privileged server's entry, which app_process runs as the shell user through the device's
 * ADB: it makes the ServiceDescriptor and hands its binder to the app by broadcast.
 */
object Server {
    const val ACTION_BINDER_STARTED = "com.fenvevia.windowmanages.action.BINDER_STARTED"
    const val EXTRA_BINDER = "binder"

    /** args: the app's package and the folder the server keeps its files in. */
    @JvmStatic
    fun main(args: Array<String>) {
        val ownLooper = Looper.myLooper() == null
        if (ownLooper) {
            Looper.prepareMainLooper()
        }
        val context: Context = ActivityThread.currentApplication() ?: ActivityThread.systemMain().systemContext
        val binder = ServiceDescriptor(ServiceDescriptor.Env(context, args[0]), ServiceDescriptor.Storage(File(args[1])))
        val extras = Bundle()
        extras.putBinder(EXTRA_BINDER, binder)
        context.sendBroadcast(Intent(ACTION_BINDER_STARTED).setPackage(args[0]).putExtra(EXTRA_BINDER, extras))
        if (ownLooper) {
            Looper.loop()
        }
    }

    /** The shell command that starts the server from the app's own APK. */
    @JvmStatic
    fun command(context: Context): String =
        "CLASSPATH=${context.applicationInfo.sourceDir} app_process /system/bin ${Server::class.java.name} " +
            "${context.packageName} ${File(context.externalCacheDir, "server").absolutePath}"

    /** Sends the start command through the device's ADB shell; false, and logged, when it fails. */
    @JvmStatic
    fun start(context: Context): Boolean = try {
        AdbShell.exec(command(context))
        true
    } catch (e: IOException) {
        Logger.error(e.stackTraceToString())
        false
    }
}
