package util;

public abstract class Strings {
    // Concatenates all the expressions
    public static String concat(final String a, final String b) {
        return a + b;
    }

    // A builder for a string with an initial value.
    public static StringBuilder builder(final String a) {
        return new StringBuilder().append(a);
    }

    // Concatenates all the expressions using a StringBuilder.
    public static StringBuilder concatBuilder(final String a, final String b) {
        return new StringBuilder().append(a).append(b);
    }

    /**
     * Rejects zero: throw null raises a NullPointerException, so 0 never becomes -1; other values
     * just decrement.
     */
    public static int decrement(final int x) {
        if (x == 0) throw null;
        return x - 1;
    }
}
