package util;

/**
 * A role number type and the object target it serves: the font callbacks find their TextState in
 * target, and TypedCoder passes itself with roles 3 and 4 to its converting loaders.
 */
public final class TypedTarget {
    public final int type;
    public final Object target;

    public TypedTarget(int type, Object target) {
        this.type = type;
        this.target = target;
    }
}
