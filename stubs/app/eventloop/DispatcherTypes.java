package app.eventloop;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;

/**
 * kotlinx's IO dispatcher as compiled Kotlin reads it (Dispatchers.IO).
 */
public final class DispatcherTypes {
    public static final CoroutineDispatcher context = Dispatchers.getIO();

    private DispatcherTypes() {
    }

    public static CoroutineDispatcher io() {
        return context;
    }
}
