package model;

import com.bumptech.glide.c_2;

/**
 * Loader of byte-array models; converter turns the bytes into the data.
 */
public final class ConvertingLoader implements Loader {
    public final int kind;
    public final c_2 converter;

    public ConvertingLoader(int kind, c_2 converter) {
        this.kind = kind;
        this.converter = converter;
    }
}
