package apicall;

/**
 * Hands one event to a registered listener (Play Services' ListenerHolder.Notifier).
 */
public interface ListenerNotifier {
    void notifyListener(Object listener);
}
