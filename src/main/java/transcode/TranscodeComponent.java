package transcode;

/**
 * Marks a part registered with the transcoders.
 */
public interface TranscodeComponent {
}
