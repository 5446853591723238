package model;

/**
 * Marks a part registered with the loaders.
 */
public interface LoaderComponent {
}
