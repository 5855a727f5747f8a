/*
 * The app's R8-merged helper class (package B0): R(value) is a coordinate of the site screen as text, with
 * two decimals.
 */
package B0;

import java.util.Locale;

public final class a_2 {
    private a_2() {
    }

    public static String R(float value) {
        return String.format(Locale.US, "%.2f", value);
    }
}
