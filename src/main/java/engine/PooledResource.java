package engine;

/**
 * Resource wrapper taken from an object pool, so instances are reused.
 */
public final class PooledResource {
}
