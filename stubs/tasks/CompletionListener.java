package tasks;

/**
 * Told when a PendingTask completes (Play Services' OnCompleteListener).
 */
public interface CompletionListener {
    void onComplete(PendingTask task);
}
