/*
 * A coroutine block that prints an error line for a stored exception to its fragment. invoke casts
 * the scope and completion, builds a fresh copy through create that carries the same fragment and
 * exception, and runs its body at once.
 */
package app.iperf3;

import app.continuations.Resumable;
import kotlinx.coroutines.CoroutineScope;
import app.events.EventSink;
import kotlin.jvm.functions.Function2;
import app.tasks.SuspendingBlock;
import app.units.VoidValue;

public final class PrintErrorCoroutine extends SuspendingBlock implements Function2 {

    public final Iperf3Fragment fragment;
    public final Exception exception;

    public PrintErrorCoroutine(Iperf3Fragment fragment, Exception exception, Resumable completion) {
        super(completion);
        this.fragment = fragment;
        this.exception = exception;
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        PrintErrorCoroutine coroutine = (PrintErrorCoroutine) create((CoroutineScope) scope, (Resumable) completion);
        VoidValue unit = VoidValue.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Resumable create(Object value, Resumable completion) {
        return new PrintErrorCoroutine(this.fragment, this.exception, completion);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        EventSink.rethrowFailure(result);
        StringBuilder sb = new StringBuilder();
        sb.append("ERROR ");
        // Appends the exception's toString, e.g. "ERROR java.io.IOException: timeout", or "ERROR
        // null" when no exception was stored.
        sb.append(this.exception);
        this.fragment.printLine(sb.toString());
        return VoidValue.INSTANCE;
    }


}
