/*
 * An input of 0 picks the primary screen and any other int picks the secondary one; the width and
 * height go back as two ints.
 */
package app.guard

import android.os.Parcel

class ScreenSizeWriter(val input: Parcel, val output: Parcel, val service: ServiceDescriptor): () -> Any? {

    override fun invoke(): Any {
        val size = if (input.readInt() == 0) {
            service.primaryScreenSize()
        } else {
            service.secondaryScreenSize()
        }
        output.writeInt(size.width)
        output.writeInt(size.height)
        return true
    }
}
