package model;

/**
 * Builds a loader, taking the loaders it relies on from the registry.
 */
public interface LoaderFactory {

    Loader build(LoaderRegistry registry);

    /** Frees what build kept once the factory is removed. */
    void teardown();
}
