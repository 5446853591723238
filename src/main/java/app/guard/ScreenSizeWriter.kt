package app.guard

import android.os.Parcel

/**
 * Input 0 selects the primary screen; any other value selects the secondary one.
 */
class ScreenSizeWriter(val input: Parcel, val output: Parcel, val service: ServiceDescriptor): () -> Any? {

    override fun invoke(): Any {
        val input = input
        val serviceDescriptor = service
        val output = output
        val size = if (input.readInt() == 0) {
            serviceDescriptor.primaryScreenSize()
        } else {
            serviceDescriptor.secondaryScreenSize()
        }
        // Width must precede height to match READ_SIZE.
        output.writeInt(size.width)
        output.writeInt(size.height)
        return true
    }
}
