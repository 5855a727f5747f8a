package app.lang;

/**
 * A mutable int that a compiled Kotlin lambda shares with the code around it (Kotlin's Ref.IntRef).
 */
public final class IntHolder {
    public int value;
}
