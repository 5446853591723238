/*
 * Reads a task id and a flag from the input and writes back one TaskFrame: stack id 0, that id,
 * the task's bounds, and a thumbnail path when one was asked for and could be made, else "".
 * ReplyReader index 6 reads the frame back.
 */
package app.guard

import android.graphics.Bitmap
import android.graphics.RectF
import android.os.Parcel
import app.tasks.TaskFrame
import java.io.File
import java.io.FileOutputStream

class TaskThumbnailWriter(val input: Parcel, val output: Parcel, val service: ServiceDescriptor): () -> Any? {

    override fun invoke(): Any {
        // The id is read before the flag, so the caller must write them in that order.
        var id = input.readInt()
        var withThumbnail = input.readBoolean()
        var readBounds = service.taskBounds(id)
        // The snapshot is only taken when a thumbnail was requested
        var task = if (withThumbnail) service.taskSnapshot(id, false)
            ?: service.taskSnapshot(id, true) else null
        output.writeParcelable(
            TaskFrame(
                0,
                id,
                RectF(readBounds),
                if (!withThumbnail) ""
                else if (task == null) ""
                else Bitmap.wrapHardwareBuffer(task.snapshot, task.colorSpace)
                    ?.let { bitmap ->
                        File(service.cacheDir(), "${System.nanoTime()}.png")
                            .also {
                                FileOutputStream(it).use {
                                    // The thumbnail gets the same 640 by 360 scaling as in
                                    // RecentTasksWriter, so a 1080x2400 snapshot becomes 360x640
                                    // and is saved as a PNG at quality 100 in the cache dir.
                                    var scaled =
                                        Bitmap.createScaledBitmap(
                                            bitmap,
                                            if (bitmap.width > bitmap.height) 640 else 360,
                                            if (bitmap.height > bitmap.width) 640 else 360, true
                                        )
                                    scaled.compress(Bitmap.CompressFormat.PNG, 100, it)
                                }
                            }
                    }?.absolutePath ?: ""), 0)
        return true
    }
}
