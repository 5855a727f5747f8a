package app.units;

/**
 * The one value a compiled Kotlin block returns when it has none to give (Kotlin's Unit).
 */
public final class VoidValue {
    public static final VoidValue INSTANCE = new VoidValue();

    private VoidValue() {
    }
}
