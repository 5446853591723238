package model;

import util.TypedTarget;

/**
 * Loader of byte-array models; converter turns the bytes into the data.
 */
public final class ConvertingLoader implements Loader {
    public final int kind;
    public final TypedTarget converter;

    public ConvertingLoader(int kind, TypedTarget converter) {
        this.kind = kind;
        this.converter = converter;
    }
}
