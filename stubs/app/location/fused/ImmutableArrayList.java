package app.location.fused;

import java.util.AbstractList;

/**
 * A list that cannot change, over an array (the immutable list Play Services ships); EMPTY has no items.
 */
public final class ImmutableArrayList extends AbstractList {
    public static final ImmutableArrayList EMPTY = new ImmutableArrayList(new Object[0]);
    private final Object[] items;

    public ImmutableArrayList(Object[] items) {
        this.items = items.clone();
    }

    @Override
    public Object get(int index) {
        return items[index];
    }

    @Override
    public int size() {
        return items.length;
    }
}
