package apicall;

/**
 * Identifies a registered listener: the listener object itself and its type (Play Services'
 * ListenerHolder.ListenerKey). Two keys are equal when they hold the same listener and type.
 */
public final class ListenerKey {
    public final Object listener;
    public final String listenerType;

    public ListenerKey(Object listener, String listenerType) {
        this.listener = listener;
        this.listenerType = listenerType;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof ListenerKey)) {
            return false;
        }
        ListenerKey key = (ListenerKey) other;
        return listener == key.listener && listenerType.equals(key.listenerType);
    }

    @Override
    public int hashCode() {
        return System.identityHashCode(listener) * 31 + listenerType.hashCode();
    }
}
