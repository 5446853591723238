package cache;

import java.io.File;

import engine.CacheWriter;
import load.CacheKey;

/**
 * Disk cache of files by key.
 */
public interface DiskStore {

    /** Stores the entry for key, written by writer. */
    void put(CacheKey key, CacheWriter writer);

    /** The file stored for key, or null on a miss. */
    File get(CacheKey key);
}
