package checks;

/**
 * Argument checks (Play Services' Preconditions), with the message first.
 */
public final class Checks {
    private Checks() {
    }

    public static Object checkNotNull(String message, Object value) {
        if (value == null) {
            throw new NullPointerException(message);
        }
        return value;
    }
}
