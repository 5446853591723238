package bitmap;

/**
 * Pool that decoded bitmaps can be handed back to for reuse.
 */
public interface BitmapRecycler {
}
