package tasks;

/**
 * Completes a PendingTask (Play Services' TaskCompletionSource); the first outcome set wins.
 */
public class TaskSource {
    public final PendingTask task = new PendingTask();

    public void setResult(Object result) {
        task.complete(result, null);
    }

    public void setException(Exception exception) {
        task.complete(null, exception);
    }
}
