package model;

/**
 * Loader of URLs as streams, through loader of LoadUrl models.
 */
public final class StreamUrlLoader implements Loader {
    public final Loader loader;

    public StreamUrlLoader(Loader loader) {
        this.loader = loader;
    }
}
