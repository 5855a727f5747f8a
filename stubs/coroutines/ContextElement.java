package coroutines;

/**
 * An element of a coroutine context, found under its key (Kotlin's AbstractCoroutineContextElement).
 */
public abstract class ContextElement implements Context {
    public final Object key;

    protected ContextElement(Object key) {
        this.key = key;
    }
}
