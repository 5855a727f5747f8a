package widget;

/**
 * The state set a drawable is tinted in when no view state applies (AppCompat's drawable utils).
 */
public final class DrawableStates {
    public static final int[] STATE_SET = new int[0];

    private DrawableStates() {
    }
}
