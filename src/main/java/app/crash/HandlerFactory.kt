package app.crash

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Choreographer

/**
 * Creates [Handler] instances and wraps the main thread's handler on initialization.
 */
object HandlerFactory {
    /**
     * Never assigned in the code shown; the init result below is discarded.
     */
    @Volatile
    private var choreographer: Choreographer? = null

    /**
     * Runs once, on first access to the object; any failure in handler creation becomes null
     * instead of failing class initialisation.
     */
    init {
        // Wrap the main thread's handler, yielding null instead of throwing on failure
        val choreographerResult = runCatching {
            // Get the Looper on which the application's UI operates on.
            val uiLooper = Looper.getMainLooper()
            // Create a handler for it.
            val handlerInstance = createHandler(uiLooper)
            MainHandler(handlerInstance)
        }.getOrNull()
    }

    /**
     * Creates a `Handler` for a given `Looper`. The handler is asynchronous if there is a way to
     * create an asynchronous handler, otherwise we fall back to a synchronous one.
     */
    fun createHandler(looper: Looper): Handler {
        // Running on Pie or later?
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // Handler.createAsync(Looper) is a public static method from API 28. Null is passed as
            // the receiver because it is static. Reflection errors are not caught here.
            val factoryMethod = Handler::class.java.getDeclaredMethod(
                "createAsync",
                Looper::class.java
            )

            factoryMethod.invoke(null, looper) as Handler
        } else {
            try {
                // Below Pie, the hidden (Looper, Callback, boolean) constructor can make an
                // asynchronous handler. javaPrimitiveType selects `boolean`, not
                // `java.lang.Boolean`.
                val handlerConstructor = Handler::class.java.getDeclaredConstructor(
                    Looper::class.java,
                    Handler.Callback::class.java,
                    Boolean::class.javaPrimitiveType
                )
                // No callback; true marks the handler asynchronous.
                handlerConstructor.newInstance(looper, null, true)
            } catch (e: NoSuchMethodException) {
                // Hidden constructor absent. Fall back to non-async constructor.
                Handler(looper)
            }
        }
    }
}
