/*
 * Keeps app settings in a PropertyStore rooted at a data folder on external storage, and reads
 * each one with a default for when the value is missing or of another type. Kotlin runs the init
 * block on first access of the object, so the store is set up before any read or write below.
 * Frame models are kept as a Java-serialized ArrayList in Base64 without line wraps:
 * saveFrameModels writes that string and savedFrameModels decodes it through a class-filtered
 * stream.
 */
package app.cache

import android.app.ActivityThread
import android.os.Environment
import android.util.Base64
import logging.Logger
import com.fenvevia.windowmanages.models.PersistentFrameModel
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.InvalidClassException
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.io.ObjectStreamClass

object AppSettings {

    private const val DEFAULT_MODE = Base64.NO_WRAP

    /**
     * Throws if there is no current application; the externalCacheDir value is discarded.
     */
    init {
        val context = ActivityThread.currentApplication()
        context!!.externalCacheDir
        PropertyStore.instance.init(
            File(Environment.getExternalStorageDirectory(), "Android/data/com.fenvevia.windowmanages/data").absolutePath
        )
    }

    @JvmStatic
    val isAutoRestore: Boolean
        get() = PropertyStore.instance.readProperty("autoRestore") { key, value -> (value as? Boolean) ?: false }

    @JvmStatic
    val initializedVersion: Int
        get() = PropertyStore.instance.readProperty("initializedVersion") { key, value -> (value as? Int) ?: 1 }

    val lastSetupAutoBootTime: Long
        get() = PropertyStore.instance.readProperty("lastSetupAutoBootTime") { key, value -> (value as? Long) ?: 0L }

    @JvmStatic
    val savedFrameModels: List<PersistentFrameModel>
        get() = PropertyStore.instance.readProperty("savedFrameModels") { key, value ->
            (value as? String ?: "").let { value ->
                value.takeIf { it.isNotEmpty() }?.let {
                    var tag: Any? = null
                    // A missing, empty, undecodable or rejected value gives an empty list, and the
                    // failure's stack trace is logged.
                    runCatching {
                        frameModelInputStream(
                            Base64.decode(
                                it,
                                DEFAULT_MODE
                            )
                        ).use { it1 -> tag = (it1.readObject() as List<PersistentFrameModel>) }
                        tag
                    }.onFailure { th -> Logger.log(th.stackTraceToString()) }
                        .getOrNull() as? List<PersistentFrameModel> ?: emptyList()
                } ?: emptyList()
            }
        }

    /**
     * Each class named in the stream is checked as it is resolved, so an unaccepted type fails
     * with InvalidClassException before any object of it is built.
     */
    private fun frameModelInputStream(bytes: ByteArray): ObjectInputStream =
        object : ObjectInputStream(ByteArrayInputStream(bytes)) {
            override fun resolveClass(desc: ObjectStreamClass): Class<*> {
                val type = super.resolveClass(desc)
                if (!isFrameModelType(type)) {
                    throw InvalidClassException(desc.name, "Unexpected class in saved frame models")
                }
                return type
            }
        }

    /**
     * Compares package names: "java.lang.Integer" gives "java.lang" and passes, while
     * "java.lang.reflect.Method" gives "java.lang.reflect" and must match PersistentFrameModel's
     * package. An array passes when its element type passes.
     */
    private fun isFrameModelType(type: Class<*>): Boolean = when {
        type.isArray -> isFrameModelType(type.componentType!!)
        type.isPrimitive -> true
        type == java.util.ArrayList::class.java -> true
        type.name.substringBeforeLast('.') == "java.lang" -> true
        else -> type.name.substringBeforeLast('.') ==
            PersistentFrameModel::class.java.name.substringBeforeLast('.')
    }

    @JvmStatic
    fun saveFrameModels(value: List<PersistentFrameModel>) {
        ByteArrayOutputStream()
            .also {
                it.use {
                    // Copying into an ArrayList fixes the written type to one the reader's filter
                    // accepts. Closing the ObjectOutputStream flushes it before toByteArray runs.
                    ObjectOutputStream(it)
                        .use { it.writeObject(ArrayList(value)) }
                }
            }
            .toByteArray()
            .let {
                Base64.encodeToString(
                    it,
                    DEFAULT_MODE
                )
            }
            .let { PropertyStore.instance.putProperty(it, "savedFrameModels") }
    }
}
