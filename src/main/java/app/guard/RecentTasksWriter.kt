/*
 * Each TaskFrame holds the stack id, the first task id, a copy of the first task's bounds and the
 * path of a PNG thumbnail, or "" when no thumbnail could be made. The list goes into the output
 * parcel, which ReplyReader index 1 reads back.
 */
package app.guard

import android.graphics.Bitmap
import android.graphics.RectF
import android.os.Parcel
import app.tasks.TaskFrame
import java.io.File
import java.io.FileOutputStream

/**
 * Reads a display id from the input and replies with one TaskFrame per task stack on that
 * display, skipping this app's own tasks.
 */
class RecentTasksWriter(val input: Parcel, val output: Parcel, val service: ServiceDescriptor): () -> Any? {

    override fun invoke(): Any {
        // This must be the first int the caller wrote into the input parcel.
        var displayId = input.readInt()
        var filtered = service.runningStacks().filter {
            it.topActivity != null && it.topActivity.packageName != service.env.packageName &&
                    it.displayId == displayId
        }
        var resized = filtered.map {
            var stackId = it.stackId
            var relativeTaskId = it.taskIds[0]
            var taskBounds = RectF(it.taskBounds[0])
            // The snapshot call with false is tried first and the one with true only when it
            // returns null. A snapshot whose buffer cannot be wrapped yields "".
            TaskFrame(stackId, relativeTaskId, taskBounds,
            if (it.taskIds.isEmpty()) ""
            else (service.taskSnapshot(it.taskIds[0], false)
                ?: service.taskSnapshot(it.taskIds[0], true))?.let { snapshot ->
                Bitmap.wrapHardwareBuffer(snapshot.snapshot, snapshot.colorSpace)
                    ?.let { bitmap ->
                        File(service.cacheDir(), "${System.nanoTime()}.png")
                            .also {
                                FileOutputStream(it).use {
                                    // The longer side is scaled to 640 and the other to 360, so
                                    // 1920x1080 becomes 640x360 and 1080x1920 becomes 360x640. A
                                    // square becomes 360x360. Each file is named by
                                    // System.nanoTime.
                                    Bitmap.createScaledBitmap(
                                        bitmap,
                                        if (bitmap.width > bitmap.height) 640 else 360,
                                        if (bitmap.height > bitmap.width) 640 else 360, true)
                                        .compress(
                                            Bitmap.CompressFormat.PNG, 100, it)
                                } } }?.absolutePath
            } ?: ""
            )}.toMutableList()
        output.writeParcelableList(resized, 0)
        return true
    }
}
