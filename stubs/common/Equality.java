package common;

import java.util.Objects;

/**
 * Null-safe equality (Play Services' Objects.equal).
 */
public final class Equality {
    private Equality() {
    }

    public static boolean areEqual(Object first, Object second) {
        return Objects.equals(first, second);
    }
}
