package model;

/**
 * Builds the loader from one model class to one data class.
 */
public interface LoaderRegistry {

    Loader build(Class<?> modelClass, Class<?> dataClass);
}
