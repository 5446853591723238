package load;

import java.io.File;

/**
 * Writes data to a file; false means it could not be written.
 */
public interface DataEncoder {

    boolean encode(Object data, File file, LoadOptions options);
}
