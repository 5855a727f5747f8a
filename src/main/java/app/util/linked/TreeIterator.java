/*
 * Walks linked entries from a start entry through an end entry, stepping by next links when
 * direction is 0 and by previous links otherwise. Each next call returns current and advances it,
 * and after the end entry is returned current becomes null. As a RemovalObserver it moves current
 * and the end bound off a removed entry.
 */
package app.util.linked;

import java.util.Iterator;

public final class TreeIterator implements Iterator, RemovalObserver {

    public LinkedEntry next;
    public LinkedEntry current;
    /**
     * 0 walks forward along next links; any other value walks backward along previous links.
     */
    public final int direction;

    public TreeIterator(LinkedEntry start, LinkedEntry end, int dir) {
        this.direction = dir;
        this.next = end;
        this.current = start;
    }

    // Keeps the iteration bounds valid when an entry is removed while iterating.
    @Override
    public final void onEntryRemoved(LinkedEntry node) {
        if (this.next == node && node == this.current) {
            this.current = null;
            this.next = null;
        }

        // The end bound steps one entry back toward the start, e.g. walking forward over A, B, C
        // with end C, removing C while current is B makes B the last entry returned.
        if (this.next == node) {
            switch (this.direction) {
                case 0:
                    this.next = node.previous;
                    break;
                default:
                    this.next = node.next;
            }
        }

        if (this.current == node) {
            // A removed current is skipped by moving to its neighbour, unless it was the end
            // bound, which ends the walk.
            this.current = (this.current == this.next || this.next == null) ? null : neighbor(this.current);
        }

    }

    public final LinkedEntry neighbor(LinkedEntry node) {
        switch (this.direction) {
            case 0:
                return node.next;
            default:
                return node.previous;
        }
    }

    @Override
    public final boolean hasNext() {
        return this.current != null;
    }

    @Override
    public final Object next() {
        LinkedEntry current = this.current;
        // Stops after returning the end entry, or when no end bound is left.
        this.current = (current == this.next || this.next == null) ? null : neighbor(current);
        return current;
    }
}
