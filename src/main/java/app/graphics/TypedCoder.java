/*
 * A single class fills many pipeline roles. The int type chosen at construction selects the
 * behaviour of build and encode, and the other methods ignore it. As a disk store it keeps
 * nothing, and as a transcoder it copies an animated GIF's raw bytes into a ByteArrayResource.
 * encode writes either a plain ByteBuffer or a GIF's raw data to a file and returns false on an
 * I/O failure.
 */
package app.graphics;

import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.util.Log;

import bitmap.BitmapRecycler;

import cache.DiskStore;

import decode.DecodeListener;

import engine.CacheWriter;
import engine.HeldResource;
import engine.PooledResource;

import gif.AnimatedGif;

import gifdecoder.GifFrameDecoder;

import load.CacheKey;
import load.DataEncoder;
import load.LoadOptions;
import load.ResourceDataEncoder;

import model.ConvertingLoader;
import model.DelegatingLoader;
import model.IdentityLoader;
import model.LoadUrl;
import model.Loader;
import model.LoaderComponent;
import model.LoaderFactory;
import model.LoaderRegistry;
import model.StreamUrlLoader;

import pool.ObjectFactory;

import request.RequestComponent;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.concurrent.atomic.AtomicReference;

import transcode.ByteArrayResource;
import transcode.ResourceConverter;
import transcode.TranscodeComponent;

import util.ArrayView;
import util.BufferUtils;
import util.TypedTarget;

public class TypedCoder implements ObjectFactory, DiskStore, DecodeListener, LoaderFactory, DataEncoder, LoaderComponent, TranscodeComponent, ResourceConverter, ResourceDataEncoder, RequestComponent {
    /**
     * Only build and encode read this; any value outside their cases falls to each switch's
     * default.
     */
    public int type;

    public TypedCoder(int type) {
        this.type = type;
    }

    public TypedCoder() {
        // Type 23 matches no case in build or in encode, so it takes both defaults.
        this(23);
    }

    /**
     * The writer is discarded without being called, so nothing is ever stored.
     */
    @Override
    public final void put(CacheKey key, CacheWriter writer) {
    }

    @Override
    public final File get(CacheKey key) {
        // Always null, so every lookup reports no cached file.
        return null;
    }

    @Override
    public final Loader build(LoaderRegistry registry) {
        // Types 17 to 19 ask the registry for a Uri loader, each with a different data class, and
        // wrap it; type 20 and the default both start from a LoadUrl to InputStream loader.
        switch (type) {
            case 11:
                return new ConvertingLoader(0, new TypedTarget(3, this));
            case 12:
                return new ConvertingLoader(0, new TypedTarget(4, this));
            case 14:
                return new IdentityLoader(0);
            case 17:
                return new DelegatingLoader(registry.build(Uri.class, AssetFileDescriptor.class), 0);
            case 18:
                return new DelegatingLoader(registry.build(Uri.class, ParcelFileDescriptor.class), 0);
            case 19:
                return new DelegatingLoader(registry.build(Uri.class, InputStream.class), 0);
            case 20:
                return new StreamUrlLoader(registry.build(LoadUrl.class, InputStream.class));
            default:
                // Every type not listed above, including 23, wraps the LoadUrl loader and passes
                // 1, where the Uri cases pass 0.
                return new DelegatingLoader(registry.build(LoadUrl.class, InputStream.class), 1);
        }
    }

    @Override
    public final void onDecodeComplete(Bitmap bitmap, BitmapRecycler pool) {
    }

    @Override
    public final void teardown() {
    }

    @Override
    public final HeldResource transcode(HeldResource resource, LoadOptions options) {
        // Assumes the resource holds an AnimatedGif whose decoder is a GifFrameDecoder; any other
        // type throws ClassCastException.
        ByteBuffer buffer = ((GifFrameDecoder) ((AnimatedGif) resource.get()).state.loader.decoder).rawData.asReadOnlyBuffer();
        AtomicReference bufferRef = BufferUtils.bufferRef;
        ArrayView view;
        // A buffer from asReadOnlyBuffer reports isReadOnly, so view stays null here and the copy
        // branch below runs.
        if (!buffer.isReadOnly() && buffer.hasArray()) {
            view = new ArrayView(buffer.array(), buffer.arrayOffset(), buffer.limit());
        } else {
            view = null;
        }
        byte[] bytes;
        // Reuse the backing array only when it covers the whole buffer
        if (view != null && view.offset == 0 && view.limit == view.data.length) {
            bytes = buffer.array();
        } else {
            // Copies from index 0 up to limit regardless of the current position; for example, a
            // limit of 1024 gives a 1024-byte array.
            ByteBuffer readOnly = buffer.asReadOnlyBuffer();
            bytes = new byte[readOnly.limit()];
            ((Buffer) readOnly).position(0);
            readOnly.get(bytes);
        }
        return new ByteArrayResource(bytes);
    }

    @Override
    public final int getEncodeStrategy(LoadOptions options) {
        return 1;
    }

    @Override
    public final Object create() {
        return new PooledResource();
    }

    @Override
    public final boolean encode(Object data, File file, LoadOptions options) {
        switch (type) {
            // Type 13 expects data to be a ByteBuffer, and every other type expects a HeldResource
            // that wraps an AnimatedGif.
            case 13: {
                boolean written = false;
                try {
                    BufferUtils.toFile((ByteBuffer) data, file);
                    written = true;
                } catch (IOException e) {
                    // The failure is logged only when the tag is enabled at that level, and the
                    // method returns false instead of throwing.
                    if (Log.isLoggable("ByteBufferEncoder", Log.DEBUG)) {
                        Log.d("ByteBufferEncoder", "Failed to write data", e);
                    }
                }

                return written;
            }
            default: {
                AnimatedGif gif = (AnimatedGif) ((HeldResource) data).get();

                boolean encoded;
                try {
                    BufferUtils.toFile(((GifFrameDecoder) gif.state.loader.decoder).rawData.asReadOnlyBuffer(), file);
                    encoded = true;
                } catch (IOException e) {
                    if (Log.isLoggable("GifEncoder", Log.WARN)) {
                        Log.w("GifEncoder", "Failed to encode GIF drawable data", e);
                    }

                    encoded = false;
                }

                return encoded;
            }
        }
    }
}
