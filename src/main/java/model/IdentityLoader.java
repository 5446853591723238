package model;

/**
 * Loader that gives back the model itself as the data.
 */
public final class IdentityLoader implements Loader {
    public final int kind;

    public IdentityLoader(int kind) {
        this.kind = kind;
    }
}
