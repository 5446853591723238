package decode;

import android.graphics.Bitmap;

import bitmap.BitmapRecycler;

/**
 * Told when a bitmap has been decoded, with the pool its buffers came from.
 */
public interface DecodeListener {

    void onDecodeComplete(Bitmap bitmap, BitmapRecycler pool);
}
