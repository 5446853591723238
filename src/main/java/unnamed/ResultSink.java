package unnamed;

/**
 * Receiver of a component's results.
 */
public interface ResultSink {
}
