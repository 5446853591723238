package initargs;

/**
 * Arguments a component is set up with.
 */
public interface InitArguments {
}
