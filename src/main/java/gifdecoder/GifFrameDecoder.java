package gifdecoder;

import java.nio.ByteBuffer;

/**
 * Decoder of a GIF's frames; rawData holds the whole encoded GIF.
 */
public final class GifFrameDecoder {
    public final ByteBuffer rawData;

    public GifFrameDecoder(ByteBuffer rawData) {
        this.rawData = rawData;
    }
}
