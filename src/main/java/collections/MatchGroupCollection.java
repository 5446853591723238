package collections;

/**
 * Base of the group collections of a regex match. It declares nothing of its own.
 */
public abstract class MatchGroupCollection {
}
