package wrapper;

/**
 * A value held for a later step (an R8-merged holder of compiled library code).
 */
public final class WrapperHolder {
    public Object value;
}
