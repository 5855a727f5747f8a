/*
 * Holds a character sequence, a start index, a limit and a RangeMatcher, and returns a new
 * PageIterator over itself on each iterator call.
 */
package app.text;

import app.checks.ExpressionChecks;
import app.collection.ItemIterable;

import java.util.Iterator;

public final class DelimitedRanges implements ItemIterable {
    public final CharSequence input;
    public final int startIndex;
    public final int limit;
    public final RangeMatcher nextFunction;

    /**
     * Only input is checked, before any field is set; the other arguments are stored as given,
     * with no range check.
     */
    public DelimitedRanges(CharSequence charSequence, int startIndex, int limit, RangeMatcher rangeMatcher) {
        ExpressionChecks.checkNotNull("input", charSequence);
        this.input = charSequence;
        this.startIndex = startIndex;
        this.limit = limit;
        this.nextFunction = rangeMatcher;
    }

    @Override
    public final Iterator iterator() {
        return new PageIterator(this);
    }
}
