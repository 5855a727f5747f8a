package coroutines;

/**
 * The context a coroutine runs in (Kotlin's CoroutineContext).
 */
public interface Context {
}
