/*
 * Iterates a LinkedEntryMap from its head along next links, returning the entries themselves;
 * atStart means head has not been taken yet. When current is removed, onEntryRemoved steps it back
 * to its previous entry so the walk resumes after that one, or, with no previous entry, sets
 * atStart so the walk restarts at head.
 */
package app.util.linked;

import java.util.Iterator;

public final class ListIterator implements Iterator, RemovalObserver {

    public final LinkedEntryMap list;
    public boolean atStart;
    public LinkedEntry current;

    public ListIterator(LinkedEntryMap list) {
        this.list = list;
        this.atStart = true;
    }

    @Override
    public final void onEntryRemoved(LinkedEntry node) {
        if (node == this.current) {
            this.atStart = (this.current = this.current.previous) == null;
        }
    }

    @Override
    public final boolean hasNext() {
        if (this.atStart) {
            return this.list.head != null;
        } else {
            // Once past the start, a null current means the walk has already run off the end.
            return this.current != null && this.current.next != null;
        }
    }

    @Override
    public final Object next() {
        if (this.atStart) {
            this.atStart = false;
            this.current = this.list.head;
        } else {
            this.current = this.current == null ? null : this.current.next;
        }

        return this.current;
    }


}
