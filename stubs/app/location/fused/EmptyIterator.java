package app.location.fused;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * An iterator over nothing (the empty iterator of the immutable lists Play Services ships).
 */
public final class EmptyIterator implements Iterator {
    @Override
    public boolean hasNext() {
        return false;
    }

    @Override
    public Object next() {
        throw new NoSuchElementException();
    }
}
