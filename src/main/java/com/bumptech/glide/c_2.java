package com.bumptech.glide;

/**
 * A role number a and the object c it serves: the font callbacks find their TextState in c, and
 * TypedCoder passes itself with roles 3 and 4 to its converting loaders.
 */
public final class c_2 {
    public final int a;
    public final Object c;

    public c_2(int a, Object c) {
        this.a = a;
        this.c = c;
    }
}
