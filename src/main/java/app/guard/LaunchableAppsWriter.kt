package app.guard

import android.content.Intent
import android.content.pm.PackageManager
import android.os.Parcel
import app.launcher.LaunchableAppItem

/**
 * Lists the apps on display 1 that have a launcher activity, each with that activity's class and
 * the bounds of the stack's first task, and writes them to the output parcel. Index 3 of
 * ReplyReader reads the list back.
 */
class LaunchableAppsWriter(val service: ServiceDescriptor, val output: Parcel): () -> Any? {

    override fun invoke(): Any {
        val packageManager = service.env.context.packageManager
        // Maps package to launcher activity class. This app and one app matched by a fixed label
        // are left out. If a package has several launcher activities, associate keeps the last
        // one.
        var launcherActivities = packageManager.queryIntentActivities(Intent("android.intent.action.MAIN").addCategory("android.intent.category.LAUNCHER"), PackageManager.GET_META_DATA).filter {
            it.activityInfo.packageName != service.env.packageName &&
                    it.loadLabel(packageManager) != "高德地图定制版"
        }.associate { it.activityInfo.packageName to it.activityInfo.name }
        var items = service.runningStacks().filter {
            it.topActivity != null && it.topActivity.packageName != service.env.packageName &&
                    it.displayId == 1
        }.mapNotNull {
            // A stack whose package has no launcher activity is dropped.
            if (launcherActivities[it.topActivity.packageName] == null) null
            else {
                val rect = it.taskBounds[0]
                LaunchableAppItem(it.topActivity.packageName, launcherActivities[it.topActivity.packageName]!!,
                    rect.left, rect.top, rect.right, rect.bottom)
            }
        }
        output.writeParcelableList(items, 0)
        return true
    }
}
