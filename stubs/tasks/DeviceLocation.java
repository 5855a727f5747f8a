/*
 * Stand-in for AndroidX's SerialExecutor (androidx.work.impl.utils / androidx.arch.core), under the name the
 * app calls: runs the tasks handed to it one after the other on an underlying executor; each task, wrapped as
 * TaskRunnable kind 1, lets it go on to the next with runNext() when done.
 */
package tasks;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;

import fensavan.TaskRunnable;

public class DeviceLocation implements Executor {
    public final Executor executor;
    public final ArrayDeque<Runnable> tasks = new ArrayDeque<>();
    public Runnable active;

    public DeviceLocation(Executor executor) {
        this.executor = executor;
    }

    @Override
    public synchronized void execute(Runnable command) {
        tasks.add(new TaskRunnable(this, 1, command));
        if (active == null) {
            runNext();
        }
    }

    public synchronized void runNext() {
        active = tasks.poll();
        if (active != null) {
            executor.execute(active);
        }
    }
}
