/*
 * Decodes a reply parcel in the form chosen by index. When taken is false, nothing is read and a
 * default is returned instead.
 */
package app.guard

import android.os.Parcel
import android.util.Size
import app.launcher.LaunchableAppItem
import app.tasks.TaskFrame
import app.windows.AllAppItem
import app.windows.RunningAppItem

class ReplyReader(val index: Int): (Boolean, Parcel) -> Any? {

    /**
     * Indices 0, 1 and 3 read lists of AllAppItem, TaskFrame and LaunchableAppItem. Any other
     * index, 5 among them, reads RunningAppItem.
     */
    fun readList(parcel: Parcel, taken: Boolean): List<*>? {
        return when(index) {
            0 -> if (taken) parcel.readParcelableList(ArrayList<AllAppItem>(),
                AllAppItem::class.java.getClassLoader()) as List<*> else emptyList<Any>()
            1 -> if (taken) parcel.readParcelableList(ArrayList<TaskFrame>(),
                TaskFrame::class.java.getClassLoader()) as List<*> else emptyList<Any>()
            3 -> if (taken) parcel.readParcelableList(ArrayList<LaunchableAppItem>(),
                LaunchableAppItem::class.java.getClassLoader()) as List<*> else emptyList<Any>()
            else -> if (taken) parcel.readParcelableList(ArrayList<RunningAppItem>(),
                RunningAppItem::class.java.getClassLoader()) as List<*> else emptyList<Any>()
        }
    }

    override fun invoke(taken: Boolean, reply: Parcel): Any? {
        return when(index) {
            // Index 4 gives 0 when not taken. Index 6, and any other unlisted index, reads a
            // single TaskFrame or gives null.
            0, 1, 3, 5 -> readList(reply, taken)
            // Width is read before height, in the order ScreenSizeWriter writes them.
            2 -> if (taken) Size(reply.readInt(), reply.readInt()) else null
            4 -> if (taken) reply.readInt() else 0
            else -> if (taken) reply.readParcelable<TaskFrame>(TaskFrame::class.java.getClassLoader()) else null
        }
    }

    /**
     * These readers pair with the writers: 5 with AppInfoWriter, 3 with LaunchableAppsWriter, 1
     * with RecentTasksWriter, 2 with ScreenSizeWriter and 6 with TaskThumbnailWriter.
     */
    companion object {
        @JvmField val READ_APP_INFOS = ReplyReader(5)
        @JvmField val READ_LAUNCHABLE_APPS = ReplyReader(3)
        @JvmField val READ_BOOLEAN_INT = ReplyReader(4)
        @JvmField val READ_RECENT_TASKS = ReplyReader(1)
        @JvmField val READ_ALL_APPS = ReplyReader(0)
        @JvmField val READ_SIZE = ReplyReader(2)
        @JvmField val READ_TASK_THUMBS = ReplyReader(6)
    }
}
