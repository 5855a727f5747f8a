package common;

/**
 * Drawing helpers of the handover graph.
 */
public final class Utils {

    private Utils() {
    }

    /**
     * The y of fraction (0..1) of the way from "to" back towards "from", counted from base: base +
     * fraction * (from - to). The graph draws strong readings (fraction 0) at "to", weak ones
     * (fraction 1) at "from".
     */
    public static float interpolate(float from, float to, float fraction, float base) {
        return base + fraction * (from - to);
    }
}
