package engine;

/**
 * A loaded resource held for use; get gives the object it wraps.
 */
public interface HeldResource {

    Object get();
}
