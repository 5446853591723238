/*
 * Checks the three things TypedCoder does, chosen by the number given to its constructor or by the
 * no-argument form: copying a ByteBuffer into a file, building a loader from a LoaderRegistry, and
 * writing or transcoding the raw bytes behind an AnimatedGif. GIF resources are made by gif(),
 * which puts an AnimatedGif on a GifFrameDecoder over the given buffer. Each test takes fresh
 * files from the temporary folder rule, and passes a folder where a file is expected so that a
 * write fails.
 */
package app.graphics;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.res.AssetFileDescriptor;
import android.net.Uri;

import java.io.File;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import engine.HeldResource;
import gif.AnimatedGif;
import gifdecoder.GifFrameDecoder;
import model.DelegatingLoader;
import model.IdentityLoader;
import model.LoadUrl;
import model.LoaderRegistry;
import model.StreamUrlLoader;

@RunWith(RobolectricTestRunner.class)
public class TypedCoderTest {
    /**
     * JUnit makes a new folder for each test and deletes it afterwards, so files from one test
     * never reach another.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * The tests only compare these bytes one for one with what the coder writes or returns.
     */
    private final byte[] gifBytes = "GIF89a-frames".getBytes();

    /**
     * HeldResource is used as a lambda here, so each call hands back the same AnimatedGif over
     * rawData.
     */
    private HeldResource gif(ByteBuffer rawData) {
        AnimatedGif gif = new AnimatedGif(new GifFrameDecoder(rawData));
        return () -> gif;
    }

    /** Job 23: buffer to file, the loader by type, and a GIF's raw bytes encoded and transcoded. */
    @Test
    public void writesBuildsEncodesAndTranscodes() throws Exception {
        File file = tmp.newFile();
        // Code 13 takes the ByteBuffer as the data; encode returns true once all three bytes are
        // in the file.
        assertTrue(new TypedCoder(13).encode(ByteBuffer.wrap(new byte[]{1, 2, 3}), file, null));
        assertArrayEquals(new byte[]{1, 2, 3}, Files.readAllBytes(file.toPath()));

        // The registry records each (model, data) class pair it is asked for, in call order, and
        // always answers with an IdentityLoader.
        List<Class<?>> asked = new ArrayList<>();
        LoaderRegistry registry = (model, data) -> {
            asked.add(model);
            asked.add(data);
            return new IdentityLoader(0);
        };
        assertTrue(new TypedCoder(17).build(registry) instanceof DelegatingLoader);
        assertTrue(new TypedCoder(20).build(registry) instanceof StreamUrlLoader);
        assertEquals(Arrays.asList(Uri.class, AssetFileDescriptor.class, LoadUrl.class, InputStream.class), asked);

        HeldResource gif = gif(ByteBuffer.wrap(gifBytes));
        File gifFile = tmp.newFile();
        assertTrue(new TypedCoder().encode(gif, gifFile, null));
        assertArrayEquals(gifBytes, Files.readAllBytes(gifFile.toPath()));
        // transcode returns a holder whose get() gives the GIF's bytes as a byte[].
        assertArrayEquals(gifBytes, (byte[]) new TypedCoder().transcode(gif, null).get());
    }

    /** Bytes before the decoder's position are kept, and that position is left alone. */
    @Test
    public void gifBytesStartAtIndexZero() throws Exception {
        ByteBuffer rawData = ByteBuffer.wrap(gifBytes);
        // Position 6 means a copy of only the remaining bytes would lose the first six, so getting
        // the whole array back shows the coder reads from index zero.
        rawData.position(6);
        HeldResource gif = gif(rawData);
        File file = tmp.newFile();
        new TypedCoder().encode(gif, file, null);
        assertArrayEquals(gifBytes, Files.readAllBytes(file.toPath()));
        assertArrayEquals(gifBytes, (byte[]) new TypedCoder().transcode(gif, null).get());
        assertEquals(6, rawData.position());
    }

    @Test
    public void unwritableFileGivesFalse() throws Exception {
        // A folder cannot be opened as a file for writing, so both the ByteBuffer form and the GIF
        // form must report false.
        File dir = tmp.newFolder();
        assertFalse(new TypedCoder(13).encode(ByteBuffer.wrap(gifBytes), dir, null));
        assertFalse(new TypedCoder().encode(gif(ByteBuffer.wrap(gifBytes)), dir, null));
    }
}
