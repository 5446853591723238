/*
 * Index 0 gives screen size 0, index 1 gives an emptied screenshots folder, and any other index
 * gives screen size 1.
 */
package app.guard

import java.io.File

class ScreenInfoProvider(val service: ServiceDescriptor, val index: Int): () -> Any? {

    override fun invoke(): Any? {
        when(index) {
            0 -> return this.service.screenSize(0)
            1 -> return service.run {
                File(storage.dir, "screenshots").also {
                    // mkdirs first creates any missing parents, so the final mkdir, which makes
                    // only one level, can recreate the now empty folder.
                    it.mkdirs()
                    it.deleteRecursively()
                    it.mkdir()
                } }
            else -> return service.screenSize(1)
        }
    }
}
