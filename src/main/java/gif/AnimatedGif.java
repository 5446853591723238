package gif;

import gifdecoder.GifFrameDecoder;

/**
 * An animated GIF. Its state holds the frame loader, and that holds the decoder of the frames.
 */
public final class AnimatedGif {
    public final State state = new State();

    public AnimatedGif(GifFrameDecoder decoder) {
        state.loader.decoder = decoder;
    }

    public static final class State {
        public final FrameLoader loader = new FrameLoader();
    }

    public static final class FrameLoader {
        public Object decoder;
    }
}
