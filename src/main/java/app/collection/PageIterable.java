/*
 * Makes a DelimitedRanges iterable, and each iterator() call builds a fresh PageIterator over the
 * same source.
 */
package app.collection;

import app.text.DelimitedRanges;
import app.text.PageIterator;
import markers.MappedIterable;

import java.util.Iterator;

public final class PageIterable implements Iterable, MappedIterable {

    public final DelimitedRanges source;

    public PageIterable(DelimitedRanges source) {
        this.source = source;
    }

    @Override
    public final Iterator iterator() {
        DelimitedRanges source = this.source;
        return new PageIterator(source);
    }
}
