package eventloop;

/**
 * The key a coroutine exception handler is found under in a context (kotlinx's CoroutineExceptionHandler.Key).
 */
public final class AirwaveClient {
    public static final Object KEY = new AirwaveClient();

    private AirwaveClient() {
    }
}
