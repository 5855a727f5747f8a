/*
 * A coroutine block that hands one stored text line to its fragment's printLine. invoke builds a
 * fresh copy bound to the given completion through create and runs its body immediately, ignoring
 * create's first argument.
 */
package app.iperf2;

import app.continuations.Resumable;
import kotlinx.coroutines.CoroutineScope;
import app.events.EventSink;
import kotlin.jvm.functions.Function2;
import app.tasks.SuspendingBlock;
import app.units.VoidValue;

public final class PrintLineCoroutine extends SuspendingBlock implements Function2 {

    public final Iperf2Fragment fragment;
    public final String line;

    public PrintLineCoroutine(Iperf2Fragment fragment, String line, Resumable completion) {
        super(completion);
        this.fragment = fragment;
        this.line = line;
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        PrintLineCoroutine coroutine = (PrintLineCoroutine) create((CoroutineScope) scope, (Resumable) completion);
        VoidValue unit = VoidValue.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Resumable create(Object value, Resumable completion) {
        return new PrintLineCoroutine(this.fragment, this.line, completion);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        EventSink.rethrowFailure(result);
        // A line matching _DONE_ is handled as the done marker, not printed as is.
        this.fragment.printLine(this.line);
        return VoidValue.INSTANCE;
    }


}
