package app.text;

import java.util.List;

import kotlin.text.StringsKt;

/**
 * Kotlin's string functions as compiled calls with default arguments reach them (StringsKt).
 */
public final class TextUtils {
    private TextUtils() {
    }

    /** indexOf with Kotlin's default-argument mask: bit 2 defaults startIndex to 0, bit 4 ignoreCase to false. */
    public static int indexOf(int startIndex, int defaults, CharSequence text, String needle, boolean ignoreCase) {
        if ((defaults & 2) != 0) {
            startIndex = 0;
        }
        if ((defaults & 4) != 0) {
            ignoreCase = false;
        }
        return StringsKt.indexOf(text, needle, startIndex, ignoreCase);
    }

    public static boolean contains(CharSequence text, CharSequence other) {
        return StringsKt.contains(text, other, false);
    }

    public static List<String> split(CharSequence text, String[] delimiters) {
        return StringsKt.split(text, delimiters, false, 0);
    }

    public static boolean startsWith(String text, String prefix) {
        return StringsKt.startsWith(text, prefix, false);
    }
}
