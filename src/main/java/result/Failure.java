package result;

/**
 * Stands in a result slot for the Throwable that ended a call, so callers can tell it from a value.
 */
public final class Failure {
    public final Throwable exception;

    public Failure(Throwable exception) {
        this.exception = exception;
    }
}
