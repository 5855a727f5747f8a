package app.checks;

import java.util.Objects;

/**
 * The null and equality checks that compiled Kotlin code calls (Kotlin's Intrinsics), each taking the name of
 * what it checks first.
 */
public final class ExpressionChecks {
    private ExpressionChecks() {
    }

    public static void checkNotNull(Object value) {
        if (value == null) {
            throw new NullPointerException();
        }
    }

    /**
     * Kotlin's checkNotNull takes the value first and uses its message as given, whereas this stub
     * appends " must not be null" to the name.
     */
    public static void checkNotNull(String name, Object value) {
        if (value == null) {
            throw new NullPointerException(name + " must not be null");
        }
    }

    public static void checkParameterNotNull(String name, Object value) {
        if (value == null) {
            throw new NullPointerException("Parameter specified as non-null is null: parameter " + name);
        }
    }

    public static void checkNotNullParameter(String name, Object value) {
        checkParameterNotNull(name, value);
    }

    public static void checkExpressionNotNull(String expression, Object value) {
        checkNotNull(expression, value);
    }

    public static void checkNotNullExpressionValue(String expression, Object value) {
        checkNotNull(expression, value);
    }

    public static boolean areEqual(Object first, Object second) {
        return Objects.equals(first, second);
    }
}
