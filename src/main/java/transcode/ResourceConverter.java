package transcode;

import engine.HeldResource;
import load.LoadOptions;

/**
 * Turns a resource of one type into a resource of another.
 */
public interface ResourceConverter {

    HeldResource transcode(HeldResource resource, LoadOptions options);
}
