package contextsource;

/**
 * Source of the context a component works in.
 */
public interface ContextSource {
}
