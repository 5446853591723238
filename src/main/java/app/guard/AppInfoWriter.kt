/*
 * Replies with one RunningAppItem for each running stack whose top activity belongs to another
 * app. Each item holds a stored icon, a label, the display and stack ids, the first task id and
 * the package. The items are written into the output parcel as a parcelable list, which
 * ReplyReader index 5 reads back.
 */
package app.guard

import android.content.pm.PackageManager
import android.os.Parcel
import app.windows.RunningAppItem

class AppInfoWriter(val service: ServiceDescriptor, val output: Parcel): () -> Any? {

    override fun invoke(): Any {
        var packageManager = service.env.context.packageManager
        // Stacks with no top activity and this app's own stacks are dropped.
        var filtered = service.runningStacks().filter {
            it.topActivity != null && it.topActivity.packageName != service.env.packageName
        }
        var runningAppItemList = filtered.mapNotNull {
            // A package no longer installed is left out. The label reads "Label (activity class)".
            val applicationInfo = try {
                packageManager.getApplicationInfo(it.topActivity.packageName, PackageManager.GET_META_DATA)
            } catch (e: PackageManager.NameNotFoundException) {
                return@mapNotNull null
            }
            val storeAppIcon = service.storeAppIcon(applicationInfo)
            RunningAppItem(storeAppIcon, "${applicationInfo.loadLabel(packageManager)} (${it.topActivity.className})", it.displayId, it.stackId, it.taskIds[0], it.topActivity.packageName)
        }
        output.writeParcelableList(runningAppItemList, 0)
        return true
    }
}
