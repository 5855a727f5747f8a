package app.continuations;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;

/**
 * A continuation of compiled Kotlin suspend code (Kotlin's Continuation) under the name the decompiled
 * coroutine classes use.
 */
public interface Resumable extends Continuation<Object> {

    /** The continuation itself when it is one already, else one that hands everything on to it. */
    static Resumable of(Continuation<Object> continuation) {
        if (continuation == null || continuation instanceof Resumable) {
            return (Resumable) continuation;
        }
        return new Resumable() {
            @Override
            public CoroutineContext getContext() {
                return continuation.getContext();
            }

            @Override
            public void resumeWith(Object result) {
                continuation.resumeWith(result);
            }
        };
    }
}
