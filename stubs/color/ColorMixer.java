package color;

import android.graphics.Color;

/**
 * Colour arithmetic for tint lists (AppCompat's ColorUtils).
 */
public final class ColorMixer {

    private ColorMixer() {
    }

    /** foreground drawn over background: the usual alpha compositing of two ARGB colours. */
    public static int composite(int foreground, int background) {
        int fa = Color.alpha(foreground);
        int ba = Color.alpha(background);
        int a = fa + ba * (255 - fa) / 255;
        if (a == 0) {
            return 0;
        }
        int r = (Color.red(foreground) * fa * 255 + Color.red(background) * ba * (255 - fa)) / (a * 255);
        int g = (Color.green(foreground) * fa * 255 + Color.green(background) * ba * (255 - fa)) / (a * 255);
        int b = (Color.blue(foreground) * fa * 255 + Color.blue(background) * ba * (255 - fa)) / (a * 255);
        return Color.argb(a, r, g, b);
    }
}
