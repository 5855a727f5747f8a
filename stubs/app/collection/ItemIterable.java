package app.collection;

import java.util.Iterator;

/**
 * A lazily computed run of items (Kotlin's Sequence): each iterator() walks it from the start.
 */
public interface ItemIterable {
    Iterator iterator();
}
