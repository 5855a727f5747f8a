package tasks;

import java.util.ArrayList;
import java.util.List;

/**
 * The outcome of an asynchronous call, once it has one (Play Services' Task): a result or an exception.
 */
public final class PendingTask {
    private boolean complete;
    private Object result;
    private Exception exception;
    private final List<CompletionListener> listeners = new ArrayList<>();

    public synchronized boolean isComplete() {
        return complete;
    }

    /**
     * Null before completion or on failure, where Play Services' Task throws.
     */
    public synchronized Object getResult() {
        return result;
    }

    public synchronized Exception getException() {
        return exception;
    }

    public void addOnCompleteListener(CompletionListener listener) {
        boolean now;
        synchronized (this) {
            now = complete;
            if (!now) {
                listeners.add(listener);
            }
        }
        // Called on this thread, not Play Services' main thread.
        if (now) {
            listener.onComplete(this);
        }
    }

    void complete(Object result, Exception exception) {
        List<CompletionListener> toTell;
        synchronized (this) {
            if (complete) {
                return;
            }
            complete = true;
            this.result = result;
            this.exception = exception;
            toTell = new ArrayList<>(listeners);
            listeners.clear();
        }
        for (CompletionListener listener : toTell) {
            listener.onComplete(this);
        }
    }
}
