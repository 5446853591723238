package model;

/**
 * A URL model to be loaded.
 */
public final class LoadUrl {
}
