package app.guard

import android.graphics.Bitmap
import android.graphics.RectF
import android.os.Parcel
import app.tasks.ResizeCallback
import java.io.File
import java.io.FileOutputStream

class TaskThumbnailWriter(val input: Parcel, val output: Parcel, val service: ServiceDescriptor): () -> Any? {

    override fun invoke(): Any {
        val input = input
        val serviceDescriptor = service
        val output = output
        // Reads the id and then the flag, so the caller must write them in that order.
        var id = input.readInt()
        var z = input.readBoolean()
        // Bounds are always sent; only the thumbnail depends on the flag.
        var readBounds = serviceDescriptor.taskBounds(id)
        // The snapshot is only taken when a thumbnail was requested
        var task = if (z) serviceDescriptor.taskSnapshot(id, false)
            ?: serviceDescriptor.taskSnapshot(id, true) else null
        // The stack id is always 0 here. The path is empty when no thumbnail was requested or none
        // could be made.
        output.writeParcelable(
            ResizeCallback(
                0,
                id,
                RectF(readBounds),
                if (!z) ""
                else if (task == null) ""
                else Bitmap.wrapHardwareBuffer(task.snapshot, task.colorSpace)
                    ?.let { bitmap ->
                        File(serviceDescriptor.cacheDir(), "${System.nanoTime()}.png")
                            .also {
                                FileOutputStream(it).use {
                                    var matchResult =
                                        Bitmap.createScaledBitmap(
                                            bitmap,
                                            if (bitmap.width > bitmap.height) 640 else 360,
                                            if (bitmap.height > bitmap.width) 640 else 360, true
                                        )
                                    matchResult.compress(Bitmap.CompressFormat.PNG, 100, it)
                                }
                            }
                    }?.absolutePath ?: ""), 0)
        return true
    }
}
