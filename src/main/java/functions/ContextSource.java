package functions;

/**
 * A callback that an adapter hands the item of the clicked row.
 */
public interface ContextSource {
    Object invoke(Object item);
}
