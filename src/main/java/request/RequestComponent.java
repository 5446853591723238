package request;

/**
 * Marks a part used by requests.
 */
public interface RequestComponent {
}
