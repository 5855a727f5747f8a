package coroutines;

/**
 * A context element that handles the failures of the coroutines it is in (kotlinx's CoroutineExceptionHandler).
 */
public interface ExceptionHandler {
}
