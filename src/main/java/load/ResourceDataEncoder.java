package load;

/**
 * Encoder of resources, which also tells which form of the data it stores.
 */
public interface ResourceDataEncoder extends DataEncoder {

    int getEncodeStrategy(LoadOptions options);
}
