/*
 * Answers the app's Binder transactions inside the privileged server. onTransact checks the
 * interface token. It then either hands the parcels to a writer, which reads the request and fills
 * the reply using the helpers here, or reads the fields itself and calls TaskManager. Fields must
 * be read in the order the app's ServiceCall wrote them, since a Parcel is read sequentially.
 */
package app.guard

import android.app.ActivityOptions
import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.ColorSpace
import android.graphics.Point
import android.graphics.Rect
import android.hardware.HardwareBuffer
import android.hardware.display.DisplayManager
import android.os.Binder
import android.os.Parcel
import android.os.SystemClock
import android.util.Size
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.Surface
import app.tasks.TaskFrame
import system.StackInfo
import system.TaskManager
import java.io.File
import java.io.FileOutputStream

/**
 * The privileged server's Binder, living in a shell-uid process. Each transaction code the app
 * sends is answered from the system's state by its writer or by the system call it names.
 */
class ServiceDescriptor(val env: Env, val storage: Storage) : Binder() {

    /**
     * The server's context and the app's package name, which AllAppsWriter leaves out of its list.
     */
    class Env(val context: Context, val packageName: String)

    class Storage(val dir: File)

    class TaskSnapshot(val snapshot: HardwareBuffer, val colorSpace: ColorSpace)

    /**
     * Each value comes from its ScreenInfoProvider on first access and is then kept; the accessors
     * below cast it to the type they expect.
     */
    private val primaryScreen = lazy(ScreenInfoProvider(this, 0))
    private val secondaryScreen = lazy(ScreenInfoProvider(this, 2))
    private val screenshots = lazy(ScreenInfoProvider(this, 1))

    fun screenSize(displayId: Int): Size {
        val point = Point()
        env.context.getSystemService(DisplayManager::class.java)!!.getDisplay(displayId).getRealSize(point)
        return Size(point.x, point.y)
    }

    fun primaryScreenSize() = primaryScreen.value as Size

    fun secondaryScreenSize() = secondaryScreen.value as Size

    /** The thumbnails' folder, emptied when the server first uses it. */
    fun cacheDir() = screenshots.value as File

    fun runningStacks(): List<StackInfo> = TaskManager.getAllStackInfos()

    /**
     * The first stack whose first task is taskId gives that task's bounds; with no match, first
     * throws NoSuchElementException.
     */
    fun taskBounds(taskId: Int): Rect = runningStacks().first { it.taskIds[0] == taskId }.taskBounds[0]

    fun taskSnapshot(taskId: Int, isLowResolution: Boolean): TaskSnapshot? =
        TaskManager.getTaskSnapshot(taskId, isLowResolution)?.let { TaskSnapshot(it.hardwareBuffer, it.colorSpace) }

    /** Draws the app's icon into a PNG file that the app can read and gives back its path. */
    fun storeAppIcon(info: ApplicationInfo): String {
        val icon = info.loadIcon(env.context.packageManager)
        // Drawables without an intrinsic size report -1 and createBitmap rejects sizes below 1, so
        // such an icon is drawn into a 1 by 1 bitmap.
        val bitmap = Bitmap.createBitmap(maxOf(icon.intrinsicWidth, 1), maxOf(icon.intrinsicHeight, 1), Bitmap.Config.ARGB_8888)
        icon.setBounds(0, 0, bitmap.width, bitmap.height)
        icon.draw(Canvas(bitmap))
        val file = File(storage.dir, "icons/${info.packageName}.png")
        file.parentFile!!.mkdirs()
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return file.absolutePath
    }

    override fun onTransact(code: Int, data: Parcel, reply: Parcel?, flags: Int): Boolean {
        // Codes outside ALL_APPS..GET_MAP_SIZE go to Binder's default handling; a new code must
        // lie in this range to reach the when below.
        if (code !in ALL_APPS..GET_MAP_SIZE) {
            return super.onTransact(code, data, reply, flags)
        }
        // Throws SecurityException when the request was written for another interface token.
        data.enforceInterface(DESCRIPTOR)
        when (code) {
            ALL_APPS -> AllAppsWriter(this, reply!!)()
            RUNNING_APPS -> AppInfoWriter(this, reply!!)()
            LAUNCHABLE_APPS -> LaunchableAppsWriter(this, reply!!)()
            SCREEN_SIZE -> ScreenSizeWriter(data, reply!!, this)()
            RECENT_TASKS -> RecentTasksWriter(data, reply!!, this)()
            TASK_THUMBNAIL -> TaskThumbnailWriter(data, reply!!, this)()
            // Arguments are read left to right, so the first int written is moveTaskToDisplay's
            // first argument; the reply is 1 on success and 0 otherwise.
            MOVE_TASK -> reply!!.writeInt(if (TaskManager.moveTaskToDisplay(data.readInt(), data.readInt())) 1 else 0)
            OPEN_APP -> reply!!.writeInt(openApp(data))
            // Replies with how many tasks resized: each frame's float bounds are rounded to ints,
            // and three frames with two successful resizes reply 2.
            RESIZE_TASKS -> reply!!.writeInt(
                data.readParcelableList(ArrayList<TaskFrame>(), TaskFrame::class.java.classLoader)
                    .count { TaskManager.resizeTask(it.taskId, Rect().apply { it.bounds.round(this) }) })
            TOUCH -> {
                // Reads down time, action, x and y, then the display id after the event is built;
                // the event time is the server's current uptime.
                val event = MotionEvent.obtain(data.readLong(), SystemClock.uptimeMillis(), data.readInt(), data.readFloat(), data.readFloat(), 0)
                TaskManager.injectInputEvent(event, data.readInt())
            }
            BACK -> data.readInt().let { displayId ->
                TaskManager.injectInputEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK), displayId)
                TaskManager.injectInputEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK), displayId)
            }
            MIRROR -> TaskManager.mirrorDisplay(data.readInt(), Surface.CREATOR.createFromParcel(data))
            SET_MAP_SIZE -> TaskManager.setMapType(if (data.readBoolean()) 4 else 3)
            GET_MAP_SIZE -> reply!!.writeInt(TaskManager.getMapType())
        }
        return true
    }

    /** Starts the app's launcher activity on the display, at the bounds when they are given. */
    private fun openApp(data: Parcel): Int {
        // NEW_TASK is needed because the context is not an activity; both strings must be present,
        // since a null throws at the !!.
        val intent = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
            .setClassName(data.readString()!!, data.readString()!!).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        val options = ActivityOptions.makeBasic().setLaunchDisplayId(data.readInt())
        data.readTypedObject(Rect.CREATOR)?.let { options.setLaunchBounds(it) }
        return TaskManager.startActivity(env.context, intent, options.toBundle())
    }

    companion object {
        const val DESCRIPTOR = "com.fenvevia.windowmanages.IWindowService"

        const val ALL_APPS = 1
        const val RUNNING_APPS = 2
        const val LAUNCHABLE_APPS = 3
        const val SCREEN_SIZE = 4
        const val RECENT_TASKS = 5
        const val TASK_THUMBNAIL = 6
        const val MOVE_TASK = 7
        const val OPEN_APP = 8
        const val RESIZE_TASKS = 9
        const val TOUCH = 10
        const val BACK = 11
        const val MIRROR = 12
        const val SET_MAP_SIZE = 16
        const val GET_MAP_SIZE = 17
    }
}
