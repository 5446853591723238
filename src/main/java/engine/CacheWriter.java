package engine;

/**
 * Writes one cache entry into the file a disk cache gives it.
 */
public interface CacheWriter {
}
