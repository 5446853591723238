package load;

/**
 * Key that a cached entry is stored under.
 */
public interface CacheKey {
}
