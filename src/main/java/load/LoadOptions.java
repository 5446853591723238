package load;

/**
 * Options of one load, passed through to encoders and transcoders.
 */
public final class LoadOptions {
}
