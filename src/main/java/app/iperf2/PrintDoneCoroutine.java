/*
 * A coroutine block that prints the done marker to its fragment, which makes the fragment reset
 * its run button and show the done banner. invoke casts its arguments, builds a fresh copy bound
 * to the given completion through create and runs its body at once.
 */
package app.iperf2;

import app.continuations.Resumable;
import kotlinx.coroutines.CoroutineScope;
import app.events.EventSink;
import kotlin.jvm.functions.Function2;
import app.tasks.SuspendingBlock;
import app.units.VoidValue;

public final class PrintDoneCoroutine extends SuspendingBlock implements Function2 {

    public final Iperf2Fragment fragment;

    public PrintDoneCoroutine(Iperf2Fragment fragment, Resumable completion) {
        super(completion);
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        PrintDoneCoroutine coroutine = (PrintDoneCoroutine) create((CoroutineScope) scope, (Resumable) completion);
        VoidValue unit = VoidValue.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Resumable create(Object value, Resumable completion) {
        return new PrintDoneCoroutine(this.fragment, completion);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Called before printing, so if it throws, nothing is printed.
        EventSink.rethrowFailure(result);
        this.fragment.printLine("_DONE_");
        return VoidValue.INSTANCE;
    }


}
