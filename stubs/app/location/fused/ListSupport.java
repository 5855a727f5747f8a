package app.location.fused;

/**
 * Shared pieces of the immutable lists Play Services ships.
 */
public final class ListSupport {
    public static final EmptyIterator EMPTY_ITERATOR = new EmptyIterator();

    private ListSupport() {
    }
}
