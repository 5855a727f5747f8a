package app.text;

/**
 * Kotlin's string equality (==) as compiled code calls it.
 */
public final class TextMatcher {
    private TextMatcher() {
    }

    public static boolean matches(String text, String other) {
        return text == null ? other == null : text.equals(other);
    }
}
