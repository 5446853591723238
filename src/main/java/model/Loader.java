package model;

/**
 * Turns a model (a URL, a Uri, bytes) into data that can be decoded.
 */
public interface Loader {
}
