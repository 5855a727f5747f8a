/*
 * Stand-in for kotlinx.coroutines' DispatchedTask (kotlinx-coroutines-core), under its R8 name: a task an event
 * loop queues; it runs the action it was made with.
 */
package kotlinx.coroutines.internal;

import app.eventloop.Task;

public class d_2 extends Task {
    private final Runnable action;

    public d_2(Runnable action) {
        this.action = action;
    }

    @Override
    public void run() {
        action.run();
    }
}
