package app.text;

import java.util.Iterator;
import java.util.NoSuchElementException;

import kotlin.Pair;
import kotlin.ranges.IntRange;

/**
 * Walks the ranges between the delimiters of DelimitedRanges' input (the iterator of Kotlin's
 * DelimitedRangesSequence): each range ends before a delimiter, and the last runs to the input's end. A limit
 * above 0 caps the number of ranges, the last taking the rest.
 */
public final class PageIterator implements Iterator {
    private final DelimitedRanges source;
    private int currentStart;
    private int nextSearch;
    private int count;
    private IntRange nextItem;

    public PageIterator(DelimitedRanges source) {
        this.source = source;
        currentStart = Math.max(0, Math.min(source.startIndex, source.input.length()));
        nextSearch = currentStart;
    }

    private void advance() {
        CharSequence input = source.input;
        if (nextSearch < 0) {
            return;
        }
        Pair<Integer, Integer> match = null;
        boolean last = (source.limit > 0 && ++count >= source.limit) || nextSearch > input.length();
        if (!last) {
            match = source.nextFunction.match(input, nextSearch);
        }
        if (match == null) {
            nextItem = new IntRange(currentStart, input.length() - 1);
            nextSearch = -1;
        } else {
            int index = match.getFirst();
            int length = match.getSecond();
            nextItem = new IntRange(currentStart, index - 1);
            currentStart = index + length;
            nextSearch = currentStart + (length == 0 ? 1 : 0);
        }
    }

    @Override
    public boolean hasNext() {
        if (nextItem == null) {
            advance();
        }
        return nextItem != null;
    }

    @Override
    public Object next() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        IntRange item = nextItem;
        nextItem = null;
        return item;
    }
}
