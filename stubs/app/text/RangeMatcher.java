package app.text;

import kotlin.Pair;

/**
 * Finds the next delimiter of a split (the getNextMatch function of Kotlin's DelimitedRangesSequence): its index
 * and length at or after the start index, or null when there is none.
 */
public interface RangeMatcher {
    Pair<Integer, Integer> match(CharSequence input, int startIndex);
}
