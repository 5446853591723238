package collections;

import java.util.AbstractList;

/**
 * List that cannot be changed: add, set and remove throw, as in AbstractList. Subclasses give
 * get and getSize, and size reports getSize.
 */
public abstract class AbstractReadOnlyList extends AbstractList<Object> {

    public abstract int getSize();

    @Override
    public final int size() {
        return getSize();
    }
}
