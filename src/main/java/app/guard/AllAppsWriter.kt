package app.guard

import android.content.Intent
import android.os.Parcel
import app.windows.AllAppItem

/**
 * Replies with every app that has a launcher activity, this app left out, with its stored icon.
 */
class AllAppsWriter(val service: ServiceDescriptor, val output: Parcel): () -> Any? {

    override fun invoke(): Any {
        val packageManager = service.env.context.packageManager
        val items = packageManager.queryIntentActivities(Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), 0)
            .filter { it.activityInfo.packageName != service.env.packageName }
            .map {
                AllAppItem(service.storeAppIcon(it.activityInfo.applicationInfo), it.loadLabel(packageManager).toString(),
                    it.activityInfo.packageName, it.activityInfo.name)
            }
        output.writeParcelableList(items, 0)
        return true
    }
}
