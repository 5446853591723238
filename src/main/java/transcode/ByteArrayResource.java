/*
 * Wraps a byte array as a held resource; get returns that same array.
 */
package transcode;

import engine.HeldResource;

/**
 * Resource holding bytes.
 */
public final class ByteArrayResource implements HeldResource {
    public final byte[] bytes;

    public ByteArrayResource(byte[] bytes) {
        this.bytes = bytes;
    }

    @Override
    public Object get() {
        return bytes;
    }
}
