/*
 * Thin wrappers over android Log and StringBuilder. The log helpers all end in Log.e or Log.w with
 * the message and exception joined into one string. The builder helpers chain appends, so screens
 * can grow a text piece by piece and show it in a TextView.
 */
package app.fragments;

import android.util.Log;
import android.widget.TextView;

import androidx.fragment.app.F_2;
import androidx.fragment.app.a_2;

/**
 * The app's shared helpers for log lines and the text builders that the screens append to.
 */
public final class Logger {

    private Logger() {
    }

    /** Logs msg followed by the exception under tag, and goes on. */
    public static void logException(String msg, Exception e, String tag) {
        // The exception is joined through its toString, so the line holds its class and message
        // but no stack trace. A null exception prints as null.
        Log.e(tag, msg + e);
    }

    public static void logError(String msg, Exception e, String tag) {
        logException(msg, e, tag);
    }

    public static void warning(String msg, Exception e, String tag) {
        // The only helper that logs at warning level; logError, error and t all log at error
        // level.
        Log.w(tag, msg + e);
    }

    public static void error(String msg, Exception e, String tag) {
        logException(msg, e, tag);
    }

    public static void t(String msg, Exception e, String tag) {
        logException(msg, e, tag);
    }

    /** The message followed by the exception, for a log line. */
    public static String format(String msg, Exception e) {
        return msg + e;
    }

    public static String withException(String msg, Exception e) {
        return format(msg, e);
    }

    public static String errorMessage(String msg, Exception e) {
        return format(msg, e);
    }

    public static String l(String msg, Exception e) {
        return format(msg, e);
    }

    public static a_2 beginTransaction(F_2 manager, F_2 owner) {
        return new a_2(manager);
    }

    /**
     * Appends flags with the value of the given bit to out, and starts the next label's builder.
     */
    public static StringBuilder bitFlag(int value, int bit, StringBuilder flags, StringBuilder out, String nextLabel) {
        // Mutates both flags and out. Example: value 5, bit 2 gives (5 >> 2) & 1 = 1, so "true" is
        // appended to flags, and flags' whole text is then copied to out.
        out.append(flags.append(((value >> bit) & 1) == 1).toString());
        return new StringBuilder(nextLabel);
    }

    public static void appendBoolean(String label, boolean value, StringBuilder out) {
        out.append(label).append(value);
    }

    public static StringBuilder indexedLabel(int index, String before, String after) {
        return new StringBuilder(before).append(index).append(after);
    }

    public static StringBuilder prefixBuilder(int index, String before, String after) {
        return indexedLabel(index, before, after);
    }

    /**
     * Both concat overloads chain the same appends. This one returns the builder so more can
     * follow; the other returns the finished string.
     */
    public static StringBuilder concat(String first, String second, String third) {
        return new StringBuilder(first).append(second).append(third);
    }

    public static String concat(StringBuilder sb, String second, String third) {
        return sb.append(second).append(third).toString();
    }

    public static String o(StringBuilder sb, String second, String third) {
        return concat(sb, second, third);
    }

    public static String buildMessage(StringBuilder sb, String second, String third) {
        return concat(sb, second, third);
    }

    public static String appendAndBuild(StringBuilder sb, String second, String third) {
        return concat(sb, second, third);
    }

    public static StringBuilder buildLine(String first, String second, String third) {
        return concat(first, second, third);
    }

    public static void appendAndSetText(StringBuilder sb, String text, TextView view) {
        // The builder keeps everything appended so far, so the view always shows the whole
        // accumulated text, not just the new piece.
        sb.append(text);
        view.setText(sb.toString());
    }

    public static void appendLabeled(StringBuilder sb, String text, TextView view) {
        appendAndSetText(sb, text, view);
    }

    /** (a - b) * c + d: with c = a - b, a squared difference plus d. */
    public static double d(double a, double b, double c, double d) {
        // Example: a 3, b 1, c 2, d 4 gives (3 - 1) * 2 + 4 = 8.
        return (a - b) * c + d;
    }

    /** The name of a constraint anchor type. */
    public static String anchorTypeName(int type) {
        switch (type) {
            case 1: return "NONE";
            case 2: return "LEFT";
            case 3: return "TOP";
            case 4: return "RIGHT";
            case 5: return "BOTTOM";
            case 6: return "BASELINE";
            case 7: return "CENTER";
            case 8: return "CENTER_X";
            case 9: return "CENTER_Y";
            // Types outside 1 to 9 give the four-letter string "null", never a null reference.
            default: return "null";
        }
    }
}
