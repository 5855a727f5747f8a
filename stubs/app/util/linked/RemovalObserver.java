package app.util.linked;

/**
 * Told before an entry leaves a LinkedEntryMap, so an iterator can step past it (AndroidX's
 * SafeIterableMap.SupportRemove).
 */
public interface RemovalObserver {
    void onEntryRemoved(LinkedEntry entry);
}
