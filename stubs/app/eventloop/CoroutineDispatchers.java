package app.eventloop;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.GlobalScope;

/**
 * The scope that compiled Kotlin launches its app-wide work in (kotlinx's GlobalScope).
 */
public final class CoroutineDispatchers {
    public static final CoroutineScope scope = GlobalScope.INSTANCE;

    private CoroutineDispatchers() {
    }
}
