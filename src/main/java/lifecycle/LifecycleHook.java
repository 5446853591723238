package lifecycle;

/**
 * Marks a component tied to the app's lifecycle.
 */
public interface LifecycleHook {
}
