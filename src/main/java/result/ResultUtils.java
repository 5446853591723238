package result;

public final class ResultUtils {
    private ResultUtils() {}

    /**
     * The Throwable that a Failure carries, or null for any other result.
     */
    public static Throwable getFailure(Object result) {
        return result instanceof Failure ? ((Failure) result).exception : null;
    }
}
