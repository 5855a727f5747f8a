package app.tasks;

import app.continuations.Resumable;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * The base of a compiled Kotlin suspend lambda (Kotlin's SuspendLambda, less its arity) as the decompiled
 * coroutine classes extend it: kotlinx starts it through create(value, completion) and resumes it into
 * invokeSuspend.
 */
public abstract class SuspendingBlock extends ContinuationImpl implements Resumable {

    protected SuspendingBlock(Resumable completion) {
        super(completion);
    }

    public abstract Resumable create(Object value, Resumable completion);

    @Override
    @SuppressWarnings("unchecked")
    public Continuation create(Object value, Continuation completion) {
        return create(value, Resumable.of(completion));
    }
}
