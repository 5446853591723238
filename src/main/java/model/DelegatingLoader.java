package model;

/**
 * Loader that maps its model to another model and loads that with loader; kind selects the
 * mapping.
 */
public final class DelegatingLoader implements Loader {
    public final Loader loader;
    public final int kind;

    public DelegatingLoader(Loader loader, int kind) {
        this.loader = loader;
        this.kind = kind;
    }
}
