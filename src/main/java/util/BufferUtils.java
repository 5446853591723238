package util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.concurrent.atomic.AtomicReference;

/**
 * ByteBuffer helpers.
 */
public final class BufferUtils {
    /** Copy array shared between writes; a write takes it out, so two never use it at once. */
    public static final AtomicReference<byte[]> bufferRef = new AtomicReference<>();

    /** Writes buffer from index 0 up to its limit into file, leaving the buffer's position. */
    public static void toFile(ByteBuffer buffer, File file) throws IOException {
        ByteBuffer data = buffer.duplicate();
        ((Buffer) data).position(0);
        byte[] chunk = bufferRef.getAndSet(null);
        if (chunk == null) {
            chunk = new byte[16 * 1024];
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            while (data.hasRemaining()) {
                int count = Math.min(chunk.length, data.remaining());
                data.get(chunk, 0, count);
                out.write(chunk, 0, count);
            }
        } finally {
            bufferRef.set(chunk);
        }
    }
}
